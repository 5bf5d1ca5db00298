package com.wellatec.jdservices.model;

/**
 * One organization as OrganizationRequests and UserRequests parse it from the "id", "name",
 * "type" and "member" keys.
 */
public class Organization {
	private String id;
	private String name;
	private String type;
	private boolean member;

	public Organization(String id, String name, String type, boolean member) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.member = member;
	}

	public String getId() {
		return id;
	}
}
