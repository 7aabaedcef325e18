/*
 * Lets a "Custom" account edit its email and password. The form is pre-filled from the values read
 * through ChooseLanguage, and the username field is locked. On Update, the fields go through the
 * same Validations.validateSignUP check as sign-up. A "true" result sends customUpdate with the
 * stored username, source "Custom" and the stored language. The back icon closes the screen
 * without saving.
 */
package com.bradenex.footyfeverrugby;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradenex.footyfeverrugby.authentication.Authentication;
import com.bradenex.footyfeverrugby.util.ChooseLanguage;
import com.bradenex.footyfeverrugby.util.Validations;

public class UpdateActivity extends Activity {

	ChooseLanguage chooseLanguage;

	EditText editTxtUserName, editTxtEmail, editTxtPassword, editTxtConfirm;

	Button btnUpdate;

	ImageView backImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		setContentView(R.layout.activity_update);
		editTxtUserName = (EditText) findViewById(R.id.editTxtUserName);
		editTxtEmail = (EditText) findViewById(R.id.editTxtEmail);
		editTxtPassword = (EditText) findViewById(R.id.editTxtPassword);
		editTxtConfirm = (EditText) findViewById(R.id.editTxtConfirm);
		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		backImageView = (ImageView) findViewById(R.id.backImageView);

		chooseLanguage = new ChooseLanguage(this);

		// setDetails needs chooseLanguage set first, since it reads the stored values from it.
		setDetails();

		// Both views share one listener that branches on the clicked view's id.
		backImageView.setOnClickListener(update());
		btnUpdate.setOnClickListener(update());
		// The username is shown but cannot be edited; the update sends the stored username rather
		// than the field text.
		editTxtUserName.setEnabled(false);
	}

	public OnClickListener update() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnUpdate) {
					String username = editTxtUserName.getText().toString()
							.trim();
					String email = editTxtEmail.getText().toString().trim();
					String password = editTxtPassword.getText().toString()
							.trim();
					String confirm = editTxtConfirm.getText().toString().trim();

					String validation = Validations.validateSignUP(username,
							email, password, confirm);

					if (validation.equalsIgnoreCase("true")) {
						ChooseLanguage chooseLanguage = new ChooseLanguage(
								UpdateActivity.this);
						Authentication authentication = new Authentication(
								UpdateActivity.this);
						// Email and password come from the form, but username and language are
						// read again from a new ChooseLanguage.
						authentication.customUpdate(
								chooseLanguage.getUsername(), email, password,
								"Custom", chooseLanguage.getChooseLanguage());
					} else {
						Toast.makeText(UpdateActivity.this, validation,
								Toast.LENGTH_LONG).show();
					}
				} else if (v.getId() == R.id.backImageView) {
					finish();
				}
			}
		};
	}

	/**
	 * The stored password fills both password fields, so validation passes the match check unless
	 * the user changes only one of them.
	 */
	public void setDetails() {
		editTxtUserName.setText(chooseLanguage.getUsername().trim());
		editTxtEmail.setText(chooseLanguage.getEmail().trim());
		editTxtPassword.setText(chooseLanguage.getPassword().trim());
		editTxtConfirm.setText(chooseLanguage.getPassword().trim());
	}
}
