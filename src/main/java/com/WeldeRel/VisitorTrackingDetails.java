/*
 * One recorded visit of a visitor to a hall of an event, sent to the event server and kept in the VISITORTRACKING table.
 */
package com.WeldeRel;

/**
 * Public fields and accessors read and write the same values; nothing checks them.
 */
public class VisitorTrackingDetails {
	public int ID;
	/**
	 * String fields start empty, so getters return text rather than null until a setter passes
	 * null.
	 */
	public String DeviceNumber = "";
	public int ID_Halls;
	public int ID_TradeFair;
	/**
	 * The creation time is held as text, in whatever form the writer sets.
	 */
	public String CreateDateTime = "";
	public int ID_Visitor;
	/**
	 * Starts false, as Java boolean fields do, until a setter or the table reader sets it.
	 */
	public boolean SyncStatus;

	public int getID() {
		return ID;
	}

	public void setID(int newValue) {
		ID = newValue;
	}

	public String getDeviceNumber() {
		return DeviceNumber;
	}

	public void setDeviceNumber(String newValue) {
		DeviceNumber = newValue;
	}

	public int getID_Halls() {
		return ID_Halls;
	}

	public void setID_Halls(int newValue) {
		ID_Halls = newValue;
	}

	public int getID_TradeFair() {
		return ID_TradeFair;
	}

	public void setID_TradeFair(int newValue) {
		ID_TradeFair = newValue;
	}

	public String getCreateDateTime() {
		return CreateDateTime;
	}

	public void setCreateDateTime(String newValue) {
		CreateDateTime = newValue;
	}

	public int getID_Visitor() {
		return ID_Visitor;
	}

	public void setID_Visitor(int newValue) {
		ID_Visitor = newValue;
	}

	public boolean getSyncStatus() {
		return SyncStatus;
	}

	public void setSyncStatus(boolean newValue) {
		SyncStatus = newValue;
	}
}
