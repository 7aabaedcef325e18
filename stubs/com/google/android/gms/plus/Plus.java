/*
 * Stand-in for Google Play services' Plus API (a sign-in service these machines
 * can't have): the account of a GoogleApiClient stand-in.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Plus {

	public static final Account AccountApi = new Account();

	public static class Account {

		public String getAccountName(GoogleApiClient client) {
			return client.accountName;
		}

		public void clearDefaultAccount(GoogleApiClient client) {
			client.accountName = null;
		}

		public void revokeAccessAndDisconnect(GoogleApiClient client) {
			client.disconnect();
		}
	}
}
