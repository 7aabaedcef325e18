package com.bradenex.footyfeverrugby.util;

import android.util.Patterns;

public class Validations {

	// Returns "true" when the details can be sent, else the message to show
	public static String validateSignUP(String username, String email,
			String password, String confirm) {
		// Checks run in this order, and only the first failure is reported. A null argument
		// throws.
		if (username.isEmpty() || email.isEmpty() || password.isEmpty()
				|| confirm.isEmpty()) {
			return "Please fill in all the fields";
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			return "Please enter a valid e-mail";
		} else if (!password.equals(confirm)) {
			return "The passwords do not match";
		}
		return "true";
	}
}
