/*
 * Stores a chosen language and a user's login details in one private shared-preferences file, and
 * shows a dialog for picking the language. The constructor opens that file and keeps one editor.
 * Every setter writes through that editor and commits at once, and every getter returns an empty
 * string for a missing key. chooseLanguageDialogBox must run before a row can be tapped, because
 * the click listener dismisses the dialog it created, stores the tapped language and then opens
 * the login screen.
 */
package com.bradenex.footyfeverrugby.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.bradenex.footyfeverrugby.LoginActivity;
import com.bradenex.footyfeverrugby.R;
import com.bradenex.footyfeverrugby.adapter.ChooseLanguageAdapter;

import java.util.ArrayList;

public class ChooseLanguage implements UserProfile {
	public Dialog dialog;
	public Context context;
	/**
	 * The language methods and the user-detail methods both read this one preferences file.
	 */
	SharedPreferences sharedpreferences;
	/**
	 * One editor is reused for all writes, and each write path ends with commit(), which saves
	 * synchronously.
	 */
	SharedPreferences.Editor editor;
	public static final String LanguagePre = "ChooseLanguagePre";
	public static final String UserName = "Username";
	public static final String Email = "Email";
	public static final String Password = "password";
	public static final String Source = "Source";
	/**
	 * This key holds the language as its upper-case label text, such as ENGLISH.
	 */
	public static final String CurrentLanguage = "chooseLanguage";

	public ChooseLanguage(Context currentContext) {
		context = currentContext;
		sharedpreferences = context.getSharedPreferences(LanguagePre,
				Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
	}

	// Saves the chosen language to shared preferences
	public void addChooseLanguage(String currentLanguage) {
		editor.putString(CurrentLanguage, currentLanguage);
		editor.commit();
	}

	// Returns the chosen language from shared preferences
	public String getChooseLanguage() {
		return sharedpreferences.getString(CurrentLanguage, "");
	}

	/**
	 * Assigns the dialog field, which the click listener later dismisses, so calling this again
	 * replaces the field with the new dialog.
	 */
	public void chooseLanguageDialogBox() {

		// custom dialog
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.choose_language_dialog);

		ListView chooseLanguageListView = (ListView) dialog
				.findViewById(R.id.chooseLanguageListView);

		// Rows come from languages(), and tap positions are mapped back through a fresh
		// languages() call, so both must keep the same order.
		ChooseLanguageAdapter languageAdapter = new ChooseLanguageAdapter(
				context, languages());
		chooseLanguageListView.setAdapter(languageAdapter);

		chooseLanguageListView.setOnItemClickListener(chooseItemEvent());
		dialog.show();

	}

	/**
	 * Builds a new list on every call, adding English and then French, so position 0 is English
	 * and position 1 is French.
	 */
	public ArrayList<ChooseLanguageItems> languages() {

		ArrayList<ChooseLanguageItems> languageList = new ArrayList<ChooseLanguageItems>();

		ChooseLanguageItems englishLanguage = new ChooseLanguageItems();
		englishLanguage.languageImage = R.drawable.icon_united_kingdom;
		englishLanguage.languageText = "ENGLISH";

		ChooseLanguageItems frenchLanguage = new ChooseLanguageItems();
		frenchLanguage.languageImage = R.drawable.icon_france;
		frenchLanguage.languageText = "FRENCH";

		ChooseLanguageItems spanishLanguage = new ChooseLanguageItems();
		spanishLanguage.languageImage = R.drawable.icon_spain;
		spanishLanguage.languageText = "SPANISH";

		languageList.add(englishLanguage);
		languageList.add(frenchLanguage);

		return languageList;
	}

	public OnItemClickListener chooseItemEvent() {

		return new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A new instance on the same context writes to the same preferences file as this
				// one. For example, tapping row 1 stores FRENCH under chooseLanguage.
				ChooseLanguage userLanguage = new ChooseLanguage(context);
				userLanguage.addChooseLanguage(languages()
						.get(position).languageText);
				dialog.dismiss();

				// The language is committed and the dialog dismissed before the login screen is
				// started.
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);

			}
		};

	}

	@Override
	public void addUserDetails(String currentUsername, String currentEmail,
			String currentPassword, String currentSource) {
		// All four values are staged and then saved together with a single commit.
		editor.putString(UserName, currentUsername);
		editor.putString(Email, currentEmail);
		editor.putString(Password, currentPassword);
		editor.putString(Source, currentSource);
		editor.commit();

	}

	@Override
	public String getUsername() {
		return sharedpreferences.getString(UserName, "");
	}

	@Override
	public String getEmail() {
		return sharedpreferences.getString(Email, "");
	}

	@Override
	public String getPassword() {
		return sharedpreferences.getString(Password, "");
	}

	/**
	 * Removes only the user-detail keys, so the chosen language survives logout and the user
	 * getters return empty strings afterwards.
	 */
	public void logoutSharedPreference() {
		editor.remove(UserName);
		editor.remove(Email);
		editor.remove(Password);
		editor.remove(Source);
		editor.commit();
	}

	@Override
	public String getSource() {
		return sharedpreferences.getString(Source, "");
	}

}
