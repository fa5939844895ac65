/*
 * A visitor-exhibitor exchange that could not be sent to the event server yet, as the INFORMATIONEXCHANGE table queues it.
 */
package com.WeldeRel;

public class InformationExchange {
	public int ID;
	public int VisitorID;
	public int ExhibitorID;

	public int getID() {
		return ID;
	}

	public void setID(int newValue) {
		ID = newValue;
	}

	public int getVisitorID() {
		return VisitorID;
	}

	public void setVisitorID(int newValue) {
		VisitorID = newValue;
	}

	public int getExhibitorID() {
		return ExhibitorID;
	}

	public void setExhibitorID(int newValue) {
		ExhibitorID = newValue;
	}
}
