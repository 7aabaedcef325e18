/*
 * Signs in through Facebook's LoginManager: on success the returned name is signed up on the
 * account server as both user name and email, with an empty password, source Facebook and the
 * saved language; on error the message is toasted.
 */
package com.bradenex.footyfeverrugby.authentication;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bradenex.footyfeverrugby.util.ChooseLanguage;
import com.facebook.login.LoginManager;

public class FacebookLogin {

	Activity activity;

	public FacebookLogin(Activity currentActivity) {
		activity = currentActivity;
	}

	// Registers the Facebook user, or finds it registered, and signs it in
	public void callFacebookLogin() {
		LoginManager.getInstance().logIn(activity,
				new LoginManager.FacebookCallback() {
					@Override
					public void onSuccess(String userName) {
						new Authentication(activity).customSignUp(userName,
								userName, "", "Facebook", new ChooseLanguage(
										activity).getChooseLanguage());
					}

					@Override
					public void onError(String message) {
						Toast.makeText(activity, message, Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	public void callFacebookLogout(Context context) {
		LoginManager.getInstance().logOut();
	}
}
