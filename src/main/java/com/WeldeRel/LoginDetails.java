/*
 * The user logged in to the visitor-tracking flow, as the event server answers the login.
 */
package com.WeldeRel;

public class LoginDetails {
	public long ID;
	public String UserName = "";
	public boolean IsActive;

	public long getID() {
		return ID;
	}

	public void setID(long newValue) {
		ID = newValue;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String newValue) {
		UserName = newValue;
	}

	public boolean getIsActive() {
		return IsActive;
	}

	public void setIsActive(boolean newValue) {
		IsActive = newValue;
	}
}
