/*
 * Holds one language row's drawable resource id and its label text.
 */
package com.bradenex.footyfeverrugby.util;

public class ChooseLanguageItems{
	public int languageImage;
	public String languageText;
	
}
