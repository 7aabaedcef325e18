/*
 * Holds per-language server addresses, account-service endpoint prefixes and request field names
 * as public static strings.
 */
package com.bradenex.footyfeverrugby.util;

public class ServerDAO {
	public static String ENGLISH = "http://app-en.sportsfeed.example";
	public static String FRENCH = "http://app-fr.sportsfeed.example";
	public static String SPANISH = "http://app-es.sportsfeed.example";

	// The account server; the system property footyfever.server points it elsewhere
	static String HOST = System.getProperty("footyfever.server", "203.0.113.10");
	/**
	 * Each endpoint prefix is built once when the class loads, from HOST, and ends with & so that
	 * parameters can be appended. Reassigning HOST later does not change these prefixes.
	 */
	public static String CUSTOM_LOGIN = "http://" + HOST + "/service/API/api.php?checkLogin=true&";
	public static String CUSTOM_SIGNUP = "http://" + HOST + "/service/API/api.php?doSignup=true&";
	public static String CUSTOM_UPDATE = "http://" + HOST + "/service/API/api.php?updateUserInfo=true&";
	public static String CUSTOM_FORGOT_PASS = "http://" + HOST + "/service/API/api.php?forgotPassword=true&";
	
	public static String USERNAME = "userName";
	public static String PASSWORD = "password";
	public static String EMAIL = "email";
	public static String SOURCE = "source";
	public static String LANGUAGE = "language";
	public static String OS = "os";
	

}
