/*
 * One exhibitor that the visitor marked as a favourite for an event, as the FAVOURITE table stores it.
 */
package com.WeldeRel;

/**
 * Public fields and accessors read and write the same values, so code may use either; nothing here
 * checks them, and an ID of 0 passes through unchanged.
 */
public class Favourite {
	public int ID;
	public int ID_Event;
	public int ID_Exhibitor;
	/**
	 * Starts empty rather than null, so VisitPlanActivity can sort with compareToIgnoreCase and
	 * label its buttons even when no name was set.
	 */
	public String ExhibitorName = "";
	public int Status;
	public boolean IsMeetingFixed;
	public boolean IsExhibitor;

	public int getID() {
		return ID;
	}

	public void setID(int newValue) {
		ID = newValue;
	}

	public int getID_Event() {
		return ID_Event;
	}

	public void setID_Event(int newValue) {
		ID_Event = newValue;
	}

	public int getID_Exhibitor() {
		return ID_Exhibitor;
	}

	public void setID_Exhibitor(int newValue) {
		ID_Exhibitor = newValue;
	}

	public String getExhibitorName() {
		return ExhibitorName;
	}

	public void setExhibitorName(String newValue) {
		ExhibitorName = newValue;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int newValue) {
		Status = newValue;
	}

	public boolean getIsMeetingFixed() {
		return IsMeetingFixed;
	}

	public void setIsMeetingFixed(boolean newValue) {
		IsMeetingFixed = newValue;
	}

	public boolean getIsExhibitor() {
		return IsExhibitor;
	}

	public void setIsExhibitor(boolean newValue) {
		IsExhibitor = newValue;
	}
}
