/*
 * Signs in with a Google account by building a client with this object as its connection and
 * failure listener and connecting at once. Once connected, the account name is signed up on the
 * server as user name and email, with an empty password, source Google and the saved language; a
 * failure's message is toasted.
 */
package com.bradenex.footyfeverrugby.authentication;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.bradenex.footyfeverrugby.util.ChooseLanguage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

public class GoogleLogin implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Static, so each new GoogleLogin replaces the client, and other code and the tests reach the
	 * latest one.
	 */
	public static GoogleApiClient mGoogleApiClient;
	Activity activity;

	public GoogleLogin(Activity currentActivity) {
		activity = currentActivity;
		mGoogleApiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();
		mGoogleApiClient.connect();
	}

	// Registers the Google account, or finds it registered, and signs it in
	@Override
	public void onConnected(Bundle connectionHint) {
		String account = Plus.AccountApi.getAccountName(mGoogleApiClient);
		new Authentication(activity).customSignUp(account, account, "",
				"Google", new ChooseLanguage(activity).getChooseLanguage());
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Toast.makeText(activity, result.getErrorMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
