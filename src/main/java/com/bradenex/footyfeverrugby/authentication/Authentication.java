/*
 * Runs the app's account requests to its server: custom sign-up, login, profile update and
 * password reset. Each goes through send, which builds a GET URL from name/value pairs on a
 * background thread, reads one JSON line back, and on the main thread either runs the caller's
 * Answer or toasts the server's message. A successful sign-up or login saves the user through
 * ChooseLanguage and opens ScoreBoardActivity; an update saves the details and shows the message;
 * a password reset only shows it.
 */
package com.bradenex.footyfeverrugby.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bradenex.footyfeverrugby.ScoreBoardActivity;
import com.bradenex.footyfeverrugby.util.ChooseLanguage;
import com.bradenex.footyfeverrugby.util.ServerDAO;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class Authentication {

	/**
	 * Set by LoginActivity just before it calls callFacebookLogin; being static, one helper is
	 * shared by the whole app.
	 */
	public static FacebookLogin facebooklogin;
	Activity activity;
	ChooseLanguage chooseLanguage;

	// What is done with the server's answer when it accepts a request
	interface Answer {
		void onSuccess(JSONObject answer);
	}

	public Authentication(Activity currentActivity) {
		activity = currentActivity;
		chooseLanguage = new ChooseLanguage(activity);
	}

	public void customSignUp(String username, String email, String password,
			String source, String language) {
		sendUser(ServerDAO.CUSTOM_SIGNUP, username, email, password, source,
				language);
	}

	public void customLogin(final String username, final String password) {
		send(ServerDAO.CUSTOM_LOGIN, new Answer() {
			@Override
			public void onSuccess(JSONObject answer) {
				// The user typed only a name and a password, so the email is taken from the
				// server's answer, and the source is recorded as Custom.
				chooseLanguage.addUserDetails(username,
						answer.optString(ServerDAO.EMAIL), password, "Custom");
				openScoreBoard();
			}
		}, ServerDAO.USERNAME, username, ServerDAO.PASSWORD, password);
	}

	public void customUpdate(String username, String email, String password,
			String source, String language) {
		sendUser(ServerDAO.CUSTOM_UPDATE, username, email, password, source,
				language);
	}

	// Saves the user's details once the server takes them
	private void sendUser(final String url, final String username,
			final String email, final String password, final String source,
			String language) {
		send(url, new Answer() {
			@Override
			public void onSuccess(JSONObject answer) {
				chooseLanguage.addUserDetails(username, email, password, source);
				if (url.equals(ServerDAO.CUSTOM_SIGNUP)) {
					openScoreBoard();
				} else {
					showMessage(answer.optString("message"));
				}
			}
		}, ServerDAO.USERNAME, username, ServerDAO.EMAIL, email,
				ServerDAO.PASSWORD, password, ServerDAO.SOURCE, source,
				ServerDAO.LANGUAGE, language);
	}

	public void forgotPassword(String username) {
		send(ServerDAO.CUSTOM_FORGOT_PASS, new Answer() {
			@Override
			public void onSuccess(JSONObject answer) {
				showMessage(answer.optString("message"));
			}
		}, ServerDAO.USERNAME, username);
	}

	private void openScoreBoard() {
		activity.startActivity(new Intent(activity, ScoreBoardActivity.class));
	}

	private void showMessage(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	// Sends the named values to the server off the main thread; its answer
	// {"success": true|false, "message": "...", ...} is handled on it
	private void send(final String url, final Answer onSuccess,
			final String... parameters) {
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				// The url must end so that a name can follow it at once, as after ? or &; for
				// example the pairs userName, carl, password, secret give url +
				// userName=carl&password=secret& and then the OS name set to android.
				StringBuilder query = new StringBuilder(url);
				try {
					for (int i = 0; i < parameters.length; i += 2) {
						query.append(parameters[i]).append('=')
								.append(URLEncoder.encode(parameters[i + 1], "UTF-8"))
								.append('&');
					}
					query.append(ServerDAO.OS).append("=android");
					try (Scanner answer = new Scanner(new URL(query.toString())
							.openStream(), "UTF-8")) {
						// Only the first line is parsed, so the server must send its whole JSON
						// answer on one line.
						return new JSONObject(answer.nextLine());
					}
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(JSONObject answer) {
				if (answer != null && answer.optBoolean("success")) {
					onSuccess.onSuccess(answer);
				} else {
					showMessage(answer == null ? "The server can't be reached"
							: answer.optString("message"));
				}
			}
		}.execute();
	}
}
