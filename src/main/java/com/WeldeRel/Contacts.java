/*
 * Plain data holder for one contact, with public fields that also have matching getters and
 * setters. The text fields start as "", so any field left unset has its row hidden by the details
 * screen, which hides blank values. ID starts at 0 and GUID at null.
 */
package com.WeldeRel;

public class Contacts {
	public int ID;
	public String GUID;
	public void setId(int newValue) {
		this.ID = newValue;		
	}
	public int getId() {
		return this.ID;
	}
	public void setGuId(String newValue) {
		this.GUID = newValue;		
	}
	public String getGuId() {
		return this.GUID;
	}
	/**
	 * The field declarations are mixed in with the accessors, and where they sit does not change
	 * how the accessors work.
	 */
	public String ContactDesignation="";
	public void setContactName(String newValue) {
		this.ContactName = newValue;		
	}
	public String getContactName() {
		return this.ContactName;
	}
	public String ContactName="";
	public void setContactEmail(String newValue) {
		this.ContactEmail = newValue;		
	}
	public String getContactEmail() {
		return this.ContactEmail;
	}
	public String ContactEmail="";
	public void setContactMobile(String newValue) {
		this.ContactMobile = newValue;		
	}
	public String getContactMobile() {
		return this.ContactMobile;
	}
	public String ContactMobile="";
	public void setContactCompany(String newValue) {
		this.ContactCompany = newValue;		
	}
	public String getContactCompany() {
		return this.ContactCompany;
	}
	public String ContactCompany="";
	public void setContactDesignation(String newValue) {
		this.ContactDesignation= newValue;		
	}
	public String getContactDesignation() {
		return this.ContactDesignation;
	}
	public void setContactWebsite(String newValue) {
		this.ContactWebsite= newValue;		
	}
	public String getContactWebsite() {
		return this.ContactWebsite;
	}
	public String ContactWebsite="";
	
}
