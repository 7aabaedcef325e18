/*
 * Turns a list of ChooseLanguageItems into list rows, each showing the item's image resource and
 * text in the choose_language_item layout.
 */
package com.bradenex.footyfeverrugby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenex.footyfeverrugby.R;
import com.bradenex.footyfeverrugby.util.ChooseLanguageItems;

import java.util.ArrayList;

public class ChooseLanguageAdapter extends ArrayAdapter<ChooseLanguageItems> {

	public ChooseLanguageAdapter(Context context,
			ArrayList<ChooseLanguageItems> languages) {
		super(context, R.layout.choose_language_item, languages);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; a recycled row is refilled below, so no old image or
		// text stays on it. Passing false leaves adding the row to the parent to the list itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.choose_language_item, parent, false);
		}
		ChooseLanguageItems language = getItem(position);
		((ImageView) convertView.findViewById(R.id.languageImage))
				.setImageResource(language.languageImage);
		((TextView) convertView.findViewById(R.id.languageText))
				.setText(language.languageText);
		return convertView;
	}
}
