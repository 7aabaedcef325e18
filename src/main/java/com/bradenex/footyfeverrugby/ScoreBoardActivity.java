/*
 * Shows the scoreboard page in a WebView beside a sliding drawer holding the user's name, language
 * choices, a profile link and logout. The chosen language, read through ChooseLanguage, decides
 * which ServerDAO address is loaded and which row is highlighted. A tap on a language row saves
 * the choice, reloads the page and, when the activity was started without extras, sends the new
 * language to the server through Authentication. Logout first ends the Google or Facebook session,
 * whichever matches the stored source, then calls logoutSharedPreference and returns to
 * LoginActivity.
 */
package com.bradenex.footyfeverrugby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.android.gms.plus.Plus;
import com.bradenex.footyfeverrugby.authentication.Authentication;
import com.bradenex.footyfeverrugby.authentication.GoogleLogin;
import com.bradenex.footyfeverrugby.util.ChooseLanguage;
import com.bradenex.footyfeverrugby.util.ServerDAO;

public class ScoreBoardActivity extends Activity implements OnTouchListener {

	ImageView promenuImageView;
	public WebView scoreBoardWebView;
	public SlidingDrawer slidingDrawer;
	TextView usernameTxt, updateProfileTxt, logoutTxt;
	RelativeLayout englishLanguageLayout, frenchLanguageLayout, logoutLayout,
			scoreBoardLayout;
	ChooseLanguage chooseLanguage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreboard);
		init();
	}

	public void init() {
		scoreBoardWebView = (WebView) findViewById(R.id.scoreBoardWebView);
		promenuImageView = (ImageView) findViewById(R.id.promenuImageView);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
		usernameTxt = (TextView) findViewById(R.id.usernameTxt);
		updateProfileTxt = (TextView) findViewById(R.id.updateProfileTxt);
		logoutTxt = (TextView) findViewById(R.id.logoutTxt);
		englishLanguageLayout = (RelativeLayout) findViewById(R.id.englishLanguageLayout);
		frenchLanguageLayout = (RelativeLayout) findViewById(R.id.frenchLanguageLayout);
		logoutLayout = (RelativeLayout) findViewById(R.id.logoutLayout);
		scoreBoardLayout = (RelativeLayout) findViewById(R.id.scoreBoardLayout);
		// The custom client keeps link navigation inside this WebView. JavaScript and DOM storage
		// are switched on for the scoreboard page.
		scoreBoardWebView.setWebViewClient(new ScoreBoardWebViewClient());
		final WebSettings webSettings = scoreBoardWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		promenuImageView.setOnClickListener(clickEvent());
		// The drawer starts closed, so the page begins at full opacity.
		slidingDrawer.close();
		scoreBoardWebView.setOnTouchListener(this);

		// chooseLanguage must be set before setLanguage and the click handlers run, since they all
		// read it.
		chooseLanguage = new ChooseLanguage(this);

		if (!chooseLanguage.getUsername().isEmpty()) {
			usernameTxt.setText(chooseLanguage.getUsername());
		} else {
			// An empty stored username shows the literal text "Empty" in place of a blank label.
			usernameTxt.setText("Empty");
		}
		setLanguage();
		englishLanguageLayout.setOnClickListener(clickEvent());
		frenchLanguageLayout.setOnClickListener(clickEvent());
		logoutLayout.setOnClickListener(clickEvent());
		updateProfileTxt.setOnClickListener(clickEvent());

		// Profile editing is only offered to accounts whose source is "Custom"; Google and
		// Facebook users get the link hidden.
		if (!chooseLanguage.getSource().equalsIgnoreCase("Custom")) {
			updateProfileTxt.setVisibility(View.INVISIBLE);
		}
		scoreBoardLayout.setOnClickListener(clickEvent());
		// Any extras on the start intent relabel logout as "Home"; updateLanguage also checks
		// extras to decide whether to contact the server.
		if (getIntent().getExtras() != null) {
			logoutTxt.setText("Home");
		}
	}

	public void setLanguage() {
		// Both rows are reset to white first, so only one row stays highlighted after each call.
		englishLanguageLayout.setBackgroundColor(Color.WHITE);
		frenchLanguageLayout.setBackgroundColor(Color.WHITE);
		// The match ignores case, so "french" loads ServerDAO.FRENCH. Any value other than English
		// or French, an empty one included, falls to the last branch and shows English.
		if (chooseLanguage.getChooseLanguage().equalsIgnoreCase("ENGLISH")) {
			englishLanguageLayout.setBackgroundColor(getResources().getColor(
					R.color.languageSelectedBG));
			scoreBoardWebView.loadUrl(ServerDAO.ENGLISH);
		} else if (chooseLanguage.getChooseLanguage().equalsIgnoreCase(
				"FRENCH")) {
			frenchLanguageLayout.setBackgroundColor(getResources().getColor(
					R.color.languageSelectedBG));
			scoreBoardWebView.loadUrl(ServerDAO.FRENCH);
		} else {
			englishLanguageLayout.setBackgroundColor(getResources().getColor(
					R.color.languageSelectedBG));
			scoreBoardWebView.loadUrl(ServerDAO.ENGLISH);
		}

		// Closing the drawer and restoring full opacity here means a language tap also dismisses
		// the open menu.
		slidingDrawer.close();
		scoreBoardWebView.setAlpha(1.0f);

	}

	/**
	 * One listener serves every clickable view and branches on the view id. scoreBoardLayout is
	 * registered too but matches no branch, so taps there do nothing.
	 */
	public OnClickListener clickEvent() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.promenuImageView) {
					if (!slidingDrawer.isOpened()) {
						// The page is dimmed to 0.2 while the drawer is open; each path that
						// closes the drawer sets it back to 1.0.
						scoreBoardWebView.setAlpha(0.2f);
						slidingDrawer.open();
					}
				} else if (v.getId() == R.id.englishLanguageLayout) {
					// The choice is stored before setLanguage runs, because setLanguage reads it
					// back to choose the URL and the highlighted row.
					chooseLanguage.addChooseLanguage("ENGLISH");
					setLanguage();
					updateLanguage();
				} else if (v.getId() == R.id.frenchLanguageLayout) {
					chooseLanguage.addChooseLanguage("FRENCH");
					setLanguage();
					updateLanguage();
				} else if (v.getId() == R.id.logoutLayout) {
					logout();
				} else if (v.getId() == R.id.updateProfileTxt) {
					slidingDrawer.close();
					scoreBoardWebView.setAlpha(1.0f);
					Intent intent = new Intent(ScoreBoardActivity.this,
							UpdateActivity.class);
					startActivity(intent);
				}
			}
		};
	}

	/**
	 * Runs only when the activity was started with no extras. It builds its own ChooseLanguage and
	 * passes all five stored values to customUpdate, so the server gets the full profile along
	 * with the language.
	 */
	private void updateLanguage() {
		if (getIntent().getExtras() == null) {
			ChooseLanguage chooseLanguage = new ChooseLanguage(this);
			Authentication authentication = new Authentication(this);
			authentication.customUpdate(chooseLanguage.getUsername(),
					chooseLanguage.getEmail(), chooseLanguage.getPassword(),
					chooseLanguage.getSource(),
					chooseLanguage.getChooseLanguage());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.scoreBoardWebView) {
			if (slidingDrawer.isOpened()) {
				slidingDrawer.close();
				scoreBoardWebView.setAlpha(1.0f);
			}
		}
		// Returning false leaves the touch unconsumed, so the WebView still scrolls and follows
		// links after the drawer closes.
		return false;
	}

	public void logout() {
		if (chooseLanguage.getSource().equalsIgnoreCase("Google")) {
			// The Google client is only cleared, revoked and disconnected when it is connected;
			// otherwise this step is skipped and the local logout below still runs.
			if (GoogleLogin.mGoogleApiClient.isConnected()) {
				Plus.AccountApi
						.clearDefaultAccount(GoogleLogin.mGoogleApiClient);
				Plus.AccountApi
						.revokeAccessAndDisconnect(GoogleLogin.mGoogleApiClient);
				GoogleLogin.mGoogleApiClient.disconnect();
			}
		} else if (chooseLanguage.getSource().equalsIgnoreCase("Facebook")) {
			Authentication.facebooklogin.callFacebookLogout(this);
		}

		// The local logout and return to LoginActivity run for every source. finish removes this
		// screen, so Back does not return to it.
		chooseLanguage.logoutSharedPreference();
		Intent intent = new Intent(ScoreBoardActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	private class ScoreBoardWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps each clicked link in this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}
	}
}
