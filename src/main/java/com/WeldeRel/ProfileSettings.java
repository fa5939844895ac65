/*
 * Mutable holder for one visitor profile, filled from the form by ProfileActivity.buttonAction and
 * passed to the remote and local saves. It stores the identity fields (device number, event,
 * visitor ID), the contact fields, the linked exhibitor and the ticket PDF URL. An ExhibitorID of
 * 0 means no exhibitor is linked.
 */
package com.WeldeRel;

public class ProfileSettings { 
	public String Name;
	public String MobileNumber;
	public String EmailAddress;
	public String Description;
	public String UDDINumber;
	public int ExhibitorID;
	public String ExhibitorName;
	public int IsActivate;
	/**
	 * Read and written through getEventID and setEventID, which use this field.
	 */
	public int TradeFairID;
	/**
	 * Stored as a long, while ProfileActivity keeps it in GlobalVariables as an int.
	 */
	public long VisitorID;
	public String TicketPDFUrl;

	public long getVisitorID() {
		return VisitorID;
	}

	public void setVisitorID(long visitorID) {
		VisitorID = visitorID;
	}

	public void setName(String newValue) {
		Name = newValue;
	}

	public String getName() {
		return Name;
	}

	public void setMobileNumber(String newValue) {
		MobileNumber = newValue;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setEmailAddress(String newValue) {
		EmailAddress = newValue;
	}

	public String getEmailAddress() {
		return EmailAddress;
	}

	public void setDescription(String newValue) {
		Description = newValue;
	}
	
	public String getDescription() {
		return Description;
	}

	public void setExhibitorName(String newValue) {
		ExhibitorName = newValue;
	}
	
	public String getExhibitorName() {
		return ExhibitorName;
	}
	
	public void setExhibitorID(int newValue) {
		ExhibitorID = newValue;
	}

	public int getExhibitorID() {
		return ExhibitorID;
	}
	
	public void setEventID(int newValue) {
		TradeFairID = newValue;
	}

	public int getEventID() {
		return TradeFairID;
	}
	public void setUDDINumber(String newValue) {
		UDDINumber = newValue;
	}

	public String getUDDINumber() {
		return UDDINumber;
	}
	public void setIsActivate(int newValue) {
		IsActivate = newValue;
	}
	public int getIsActivate() {
		return IsActivate;
	}
	public String getTicketPdfURL() {
		return TicketPDFUrl;
	}

	public void setTicketPdfURL(String newValue) {
		TicketPDFUrl = newValue;
	}

}
