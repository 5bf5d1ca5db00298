package com.wellatec.jdservices.model;

/**
 * One platform user as UserRequests parses it from the "accountName", "givenName" and
 * "familyName" keys.
 */
public class User {
	private String accountName;
	private String givenName;
	private String familyName;

	public User(String accountName, String givenName, String familyName) {
		this.accountName = accountName;
		this.givenName = givenName;
		this.familyName = familyName;
	}

	public String getGivenName() {
		return givenName;
	}

	public String getFamilyName() {
		return familyName;
	}
}
