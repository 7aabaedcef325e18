/*
 * Collects username, email, password and confirmation, and checks them with
 * Validations.validateSignUP. If the result is the string "true", it registers the account through
 * Authentication.customSignUp with source "Custom" and the language currently stored in
 * ChooseLanguage. Any other result is shown to the user as a long toast.
 */
package com.bradenex.footyfeverrugby;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bradenex.footyfeverrugby.authentication.Authentication;
import com.bradenex.footyfeverrugby.util.ChooseLanguage;
import com.bradenex.footyfeverrugby.util.Validations;

public class SignUpActivity extends Activity {

	EditText editTxtUserName, editTxtEmail, editTxtPassword, editTxtConfirm;

	Button btnSignUp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		setContentView(R.layout.activity_signup);
		editTxtUserName = (EditText) findViewById(R.id.editTxtUserName);
		editTxtEmail = (EditText) findViewById(R.id.editTxtEmail);
		editTxtPassword = (EditText) findViewById(R.id.editTxtPassword);
		editTxtConfirm = (EditText) findViewById(R.id.editTxtConfirm);
		btnSignUp = (Button) findViewById(R.id.btnSignUp);

		btnSignUp.setOnClickListener(signUP());
	}

	public OnClickListener signUP() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each field is trimmed, so leading or trailing spaces are not validated or sent,
				// and a password of only spaces becomes empty.
				String username = editTxtUserName.getText().toString().trim();
				String email = editTxtEmail.getText().toString().trim();
				String password = editTxtPassword.getText().toString().trim();
				String confirm = editTxtConfirm.getText().toString().trim();

				String validation = Validations.validateSignUP(username, email,
						password, confirm);

				// validateSignUP returns the text "true" on success; any other string is used
				// directly as the error message.
				if (validation.equalsIgnoreCase("true")) {
					ChooseLanguage chooseLanguage = new ChooseLanguage(
							SignUpActivity.this);
					Authentication authentication = new Authentication(
							SignUpActivity.this);
					// Source is fixed to "Custom", which ScoreBoardActivity later uses to show the
					// profile-update link.
					authentication.customSignUp(username, email, password,
							"Custom", chooseLanguage.getChooseLanguage());
				} else {
					Toast.makeText(SignUpActivity.this, validation,
							Toast.LENGTH_LONG).show();
				}
			}
		};
	}
}
