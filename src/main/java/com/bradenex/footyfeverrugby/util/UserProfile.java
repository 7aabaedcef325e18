package com.bradenex.footyfeverrugby.util;

/**
 * Declares saving a user's name, email, password and source together, and reading each back.
 */
public interface UserProfile{

	public void addUserDetails(String currentUsername,String currentEmail,String currentPassword, String currentSource);
	public String getUsername();
	public String getEmail();
	public String getPassword();
	public String getSource();
}
