/*
 * Holds the one modification date that the new-data check compares: DatabaseHandler and the menu's
 * synchronisation write the local date here, and DataSource.getLatestVersionDetails replaces it with
 * the server's latest date.
 */
package com.WeldeRel;

public class LatestVersionDetails {
	static String Date;

	public static String getDate() {
		return Date;
	}

	public static void setDate(String newValue) {
		Date = newValue;
	}
}
