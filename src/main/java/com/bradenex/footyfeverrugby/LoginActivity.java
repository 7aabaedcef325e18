/*
 * Shows the login screen and sends each of its six buttons to one shared click handler, which
 * picks the action by view id. Login and forgot-password go through Authentication, whose server
 * answers arrive later and decide whether the score board opens or a message is toasted. Google
 * and Facebook start their own sign-in helpers, sign-up opens SignUpActivity, and skip opens
 * ScoreBoardActivity directly.
 */
package com.bradenex.footyfeverrugby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.bradenex.footyfeverrugby.authentication.Authentication;
import com.bradenex.footyfeverrugby.authentication.FacebookLogin;
import com.bradenex.footyfeverrugby.authentication.GoogleLogin;

public class LoginActivity extends Activity {

	EditText editTxtUserName, editTxtPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * The layout must be set before the findViewById calls, or they return null; each button gets
	 * its own listener, but the listeners keep no state, so all behave alike.
	 */
	private void init() {
		setContentView(R.layout.activity_login);
		editTxtUserName = (EditText) findViewById(R.id.editTxtUserName);
		editTxtPassword = (EditText) findViewById(R.id.editTxtPassword);

		for (int id : new int[] { R.id.btnLogin, R.id.btnGoogle, R.id.btnFacebook,
				R.id.btnSignUp, R.id.btnForgotPassword, R.id.btnSkip }) {
			findViewById(id).setOnClickListener(clickEvent());
		}
	}

	public OnClickListener clickEvent() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is read and trimmed on every click, even for buttons that don't use it;
				// forgot-password sends it as it is, so an empty field sends an empty name.
				String username = editTxtUserName.getText().toString().trim();
				Authentication authentication = new Authentication(
						LoginActivity.this);
				if (v.getId() == R.id.btnLogin) {
					authentication.customLogin(username, editTxtPassword
							.getText().toString().trim());
				} else if (v.getId() == R.id.btnGoogle) {
					new GoogleLogin(LoginActivity.this);
				} else if (v.getId() == R.id.btnFacebook) {
					Authentication.facebooklogin = new FacebookLogin(
							LoginActivity.this);
					Authentication.facebooklogin.callFacebookLogin();
				} else if (v.getId() == R.id.btnSignUp) {
					startActivity(new Intent(LoginActivity.this,
							SignUpActivity.class));
				} else if (v.getId() == R.id.btnForgotPassword) {
					authentication.forgotPassword(username);
				} else if (v.getId() == R.id.btnSkip) {
					// The extra tells the score board that nobody is signed in
					Intent intent = new Intent(LoginActivity.this,
							ScoreBoardActivity.class);
					intent.putExtra("skip", true);
					startActivity(intent);
				}
			}
		};
	}
}
