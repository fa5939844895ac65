/*
 * One exhibitor, conference or speaker (TYPE "T", "C" or "S") of an event, as the event server lists it and the EXHIBITORS table stores it. Text fields start as "" so none reaches bindString as null; ID and exhibitorName are also read directly.
 */
package com.WeldeRel;

/**
 * Exhibitor overrides neither equals nor toString, so ExhibitorAdapter's indexOf finds only the
 * very instance held in ExhibitorList, and each adapter sets its row text from the name itself.
 */
public class Exhibitor {
	/**
	 * getExhibitorList fills this from the answer's "ID" key through setId, and getId reads it
	 * back.
	 */
	public int ID;
	public int eventID;
	/**
	 * Shown as the row text by Dropdownlist and ExhibitorAdapter, and as the heading of
	 * ExhibitorDetailActivity.
	 */
	public String exhibitorName = "";
	public String hall = "";
	/**
	 * ExhibitorDetailActivity shows this and several other text fields through setRow, which trims
	 * the value, so they must stay non-null; a blank value hides its row.
	 */
	public String stallNo = "";
	public String contactPerson = "";
	public String designation = "";
	public String address1 = "";
	public String address2 = "";
	public String address3 = "";
	public String city = "";
	public String pincode = "";
	public String state = "";
	public String country = "";
	public String phoneNo = "";
	public String faxNo = "";
	public String mobile = "";
	public String emailId = "";
	public String webSite = "";
	public String exhibitorProfile = "";
	public String products = "";
	public String weightDetails = "";
	/**
	 * getExhibitorList never sets this, so it is false until a caller marks the exhibitor;
	 * ExhibitorAdapter picks the star's background from it.
	 */
	public boolean isFavourite;
	/**
	 * optInt leaves 0 when the answer has no "CategoryId".
	 */
	public int categoryId;
	/**
	 * Filled from the answer's "Type" key as the server sends it; nothing here checks that it is
	 * one of the three letters.
	 */
	public String type = "";
	public String companyLogo_Server = "";
	/**
	 * Never filled from the server's answer, so it stays "" until a local path is set; while it is
	 * "", the detail view hides the logo, and otherwise it decodes the file at this path.
	 */
	public String companyLogo_Local = "";

	public int getId() {
		return ID;
	}

	public void setId(int newValue) {
		ID = newValue;
	}

	public int getEventID() {
		return eventID;
	}

	public void setEventID(int newValue) {
		eventID = newValue;
	}

	public String getExhibitorName() {
		return exhibitorName;
	}

	public void setExhibitorName(String newValue) {
		exhibitorName = newValue;
	}

	public String getHall() {
		return hall;
	}

	public void setHall(String newValue) {
		hall = newValue;
	}

	public String getStallNo() {
		return stallNo;
	}

	public void setStallNo(String newValue) {
		stallNo = newValue;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String newValue) {
		contactPerson = newValue;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String newValue) {
		designation = newValue;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String newValue) {
		address1 = newValue;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String newValue) {
		address2 = newValue;
	}

	public String getAddress3() {
		return address3;
	}

	public void setAddress3(String newValue) {
		address3 = newValue;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String newValue) {
		city = newValue;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String newValue) {
		pincode = newValue;
	}

	public String getState() {
		return state;
	}

	public void setState(String newValue) {
		state = newValue;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String newValue) {
		country = newValue;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String newValue) {
		phoneNo = newValue;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public void setFaxNo(String newValue) {
		faxNo = newValue;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String newValue) {
		mobile = newValue;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String newValue) {
		emailId = newValue;
	}

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String newValue) {
		webSite = newValue;
	}

	public String getExhibitorProfile() {
		return exhibitorProfile;
	}

	public void setExhibitorProfile(String newValue) {
		exhibitorProfile = newValue;
	}

	public String getProducts() {
		return products;
	}

	public void setProducts(String newValue) {
		products = newValue;
	}

	public String getWeightDetails() {
		return weightDetails;
	}

	public void setWeightDetails(String newValue) {
		weightDetails = newValue;
	}

	public boolean getIsFavourite() {
		return isFavourite;
	}

	public void setIsFavourite(boolean newValue) {
		isFavourite = newValue;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int newValue) {
		categoryId = newValue;
	}

	public String getType() {
		return type;
	}

	public void setType(String newValue) {
		type = newValue;
	}

	public String getCompanyLogo_Server() {
		return companyLogo_Server;
	}

	public void setCompanyLogo_Server(String newValue) {
		companyLogo_Server = newValue;
	}

	public String getCompanyLogo_Local() {
		return companyLogo_Local;
	}

	/**
	 * Keep the value non-null, since ExhibitorDetailActivity calls equals on it.
	 */
	public void setCompanyLogo_Local(String newValue) {
		companyLogo_Local = newValue;
	}
}
