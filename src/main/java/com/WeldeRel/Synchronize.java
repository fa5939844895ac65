/*
 * The last synchronisation of one event, as the SYNCHRONIZE table stores it: LastModifiedDate is the display date shown on the menu.
 */
package com.WeldeRel;

public class Synchronize {
	public int ID;
	public int EventID;
	public String LastModifiedDate = "";

	public int getID() {
		return ID;
	}

	public void setID(int newValue) {
		ID = newValue;
	}

	public int getEventID() {
		return EventID;
	}

	public void setEventID(int newValue) {
		EventID = newValue;
	}

	public String getLastModifiedDate() {
		return LastModifiedDate;
	}

	public void setLastModifiedDate(String newValue) {
		LastModifiedDate = newValue;
	}
}
