/*
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service these machines
 * can't have). It logs in with the first account of type com.facebook.auth.login
 * on the device (AccountManager); with none, the login fails.
 */
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

public class LoginManager {

	private static final LoginManager instance = new LoginManager();
	private String userName;

	public interface FacebookCallback {
		void onSuccess(String userName);

		void onError(String message);
	}

	public static LoginManager getInstance() {
		return instance;
	}

	/**
	 * Calls back at once, whereas Facebook's SDK answers only later.
	 */
	public void logIn(Activity activity, FacebookCallback callback) {
		Account[] accounts = AccountManager.get(activity).getAccountsByType(
				"com.facebook.auth.login");
		if (accounts.length == 0) {
			callback.onError("No Facebook account on this device");
		} else {
			userName = accounts[0].name;
			callback.onSuccess(userName);
		}
	}

	public void logOut() {
		userName = null;
	}
}
