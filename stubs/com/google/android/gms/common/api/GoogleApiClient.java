/*
 * Stand-in for Google Play services' GoogleApiClient (a sign-in service these
 * machines can't have). It connects with the first account of type com.google
 * on the device (AccountManager); with none, the connection fails.
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	private Context context;
	private ConnectionCallbacks connectionCallbacks;
	private OnConnectionFailedListener connectionFailedListener;
	private boolean connected;
	public String accountName; // read by Plus.AccountApi

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
			client.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.connectionCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(
				OnConnectionFailedListener listener) {
			client.connectionFailedListener = listener;
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	/**
	 * Here connect calls back at once, before it returns; in Google Play services connect is
	 * asynchronous and the result arrives later.
	 */
	public void connect() {
		Account[] accounts = AccountManager.get(context).getAccountsByType(
				"com.google");
		if (accounts.length == 0) {
			connectionFailedListener.onConnectionFailed(new ConnectionResult(
					"No Google account on this device"));
		} else {
			accountName = accounts[0].name;
			connected = true;
			connectionCallbacks.onConnected(null);
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		connected = false;
	}
}
