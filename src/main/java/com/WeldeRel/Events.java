/*
 * One event of the event type, as the event server lists it and the EVENTS table stores it. Text fields start as "" so they can be bound straight into the table.
 */
package com.WeldeRel;

public class Events {
	/**
	 * DataSource.getEvents fills each field with optInt, optString or optBoolean, so a key missing
	 * from the server's answer leaves 0, "" or false.
	 */
	public int ID;
	/**
	 * EventsListActivity shows this as the event's button text, and OpenEvent makes it the
	 * application title.
	 */
	public String Description = "";
	/**
	 * Kept as the text the server sent; no date parsing happens here.
	 */
	public String StartDate = "";
	public String EndDate = "";
	public String Summary = "";
	public String Venue = "";
	public String About = "";
	/**
	 * The boolean flags stay false until a setter runs.
	 */
	public boolean Active;
	public String EventLogo = "";
	public boolean Visible;
	public String EventIcon = "";
	public boolean CurrentEvent;

	/**
	 * OpenEvent hands this to GlobalVariables.setID_Events when the event is chosen.
	 */
	public int getID() {
		return ID;
	}

	public void setID(int newValue) {
		ID = newValue;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String newValue) {
		Description = newValue;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String newValue) {
		StartDate = newValue;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String newValue) {
		EndDate = newValue;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String newValue) {
		Summary = newValue;
	}

	public String getVenue() {
		return Venue;
	}

	public void setVenue(String newValue) {
		Venue = newValue;
	}

	public String getAbout() {
		return About;
	}

	public void setAbout(String newValue) {
		About = newValue;
	}

	public boolean getActive() {
		return Active;
	}

	public void setActive(boolean newValue) {
		Active = newValue;
	}

	public String getEventLogo() {
		return EventLogo;
	}

	public void setEventLogo(String newValue) {
		EventLogo = newValue;
	}

	public boolean getVisible() {
		return Visible;
	}

	public void setVisible(boolean newValue) {
		Visible = newValue;
	}

	public String getEventIcon() {
		return EventIcon;
	}

	public void setEventIcon(String newValue) {
		EventIcon = newValue;
	}

	public boolean getCurrentEvent() {
		return CurrentEvent;
	}

	/**
	 * getEvents reads "CurrentEvent" with optBoolean, which also turns the strings "true" and
	 * "false" into the flag.
	 */
	public void setCurrentEvent(boolean newValue) {
		CurrentEvent = newValue;
	}
}
