/*
 * A meeting request with one exhibitor of an event, as the MEETINGDETAILS table stores it.
 */
package com.WeldeRel;

/**
 * Public fields and accessors read and write the same values; nothing checks them.
 */
public class MeetingDetails {
	/**
	 * The id is text here, unlike the integer ids of Favourite and VisitorTrackingDetails, and
	 * starts empty.
	 */
	public String ID = "";
	public int ID_EventMaster;
	public String DeviceNumber = "";
	public int ID_ExhibitorMaster;
	public String Visitor_Name = "";
	public String EmailID = "";
	public String ContactNo = "";
	/**
	 * The date is held as text, so any parsing or ordering is up to whoever reads it.
	 */
	public String Date = "";
	/**
	 * Every String field starts empty, so its getter returns text rather than null until a setter
	 * passes null.
	 */
	public String Comments = "";
	/**
	 * The three flags start false, as Java boolean fields do, until a setter changes them.
	 */
	public boolean Status;
	public boolean IsNewMessage;
	public boolean IsMeetingAccepted;

	public String getID() {
		return ID;
	}

	public void setID(String newValue) {
		ID = newValue;
	}

	public int getID_EventMaster() {
		return ID_EventMaster;
	}

	public void setID_EventMaster(int newValue) {
		ID_EventMaster = newValue;
	}

	public String getDeviceNumber() {
		return DeviceNumber;
	}

	public void setDeviceNumber(String newValue) {
		DeviceNumber = newValue;
	}

	public int getID_ExhibitorMaster() {
		return ID_ExhibitorMaster;
	}

	public void setID_ExhibitorMaster(int newValue) {
		ID_ExhibitorMaster = newValue;
	}

	public String getVisitor_Name() {
		return Visitor_Name;
	}

	public void setVisitor_Name(String newValue) {
		Visitor_Name = newValue;
	}

	public String getEmailID() {
		return EmailID;
	}

	public void setEmailID(String newValue) {
		EmailID = newValue;
	}

	public String getContactNo() {
		return ContactNo;
	}

	public void setContactNo(String newValue) {
		ContactNo = newValue;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String newValue) {
		Date = newValue;
	}

	public String getComments() {
		return Comments;
	}

	public void setComments(String newValue) {
		Comments = newValue;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setStatus(boolean newValue) {
		Status = newValue;
	}

	public boolean getIsNewMessage() {
		return IsNewMessage;
	}

	public void setIsNewMessage(boolean newValue) {
		IsNewMessage = newValue;
	}

	public boolean getIsMeetingAccepted() {
		return IsMeetingAccepted;
	}

	public void setIsMeetingAccepted(boolean newValue) {
		IsMeetingAccepted = newValue;
	}
}
