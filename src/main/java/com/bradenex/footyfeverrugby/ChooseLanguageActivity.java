/*
 * Shows a single button that opens the language chooser dialog. Each click builds a new
 * ChooseLanguage bound to this activity and calls chooseLanguageDialogBox on it.
 */
package com.bradenex.footyfeverrugby;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.bradenex.footyfeverrugby.util.ChooseLanguage;

public class ChooseLanguageActivity extends Activity {

	Button btnchooseLanguage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		setContentView(R.layout.activity_chooselanguage);
		btnchooseLanguage = (Button) findViewById(R.id.btnchooseLanguage);
		btnchooseLanguage.setOnClickListener(chooseLanguageEvent());
	}

	public OnClickListener chooseLanguageEvent() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh ChooseLanguage is made per click and gets the activity as its context,
				// so the dialog is shown over this screen.
				ChooseLanguage chooseLanguage = new ChooseLanguage(
						ChooseLanguageActivity.this);
				chooseLanguage.chooseLanguageDialogBox();
			}
		};
	}
}
