/*
 * The enterprise's own content (title, three paragraphs, address, image), as the ENTERPRISEDETAILS table stores it.
 */
package com.WeldeRel;

public class EnterpriseDetails {
	/**
	 * Starts at 0 until setEnterpriseDetails_ID is called.
	 */
	public int EnterpriseDetails_ID;
	/**
	 * Each text field starts as "", so its getter answers "" rather than null until a setter runs;
	 * a setter given null replaces that default.
	 */
	public String ContentTitle = "";
	public String Content1 = "";
	public String Content2 = "";
	public String Content3 = "";
	public String Address = "";
	public String ImagePath = "";

	public int getEnterpriseDetails_ID() {
		return EnterpriseDetails_ID;
	}

	/**
	 * The fields are public, so code can also read or write them directly, past these setters; the
	 * accessors add no checks of their own.
	 */
	public void setEnterpriseDetails_ID(int newValue) {
		EnterpriseDetails_ID = newValue;
	}

	public String getContentTitle() {
		return ContentTitle;
	}

	public void setContentTitle(String newValue) {
		ContentTitle = newValue;
	}

	public String getContent1() {
		return Content1;
	}

	public void setContent1(String newValue) {
		Content1 = newValue;
	}

	public String getContent2() {
		return Content2;
	}

	public void setContent2(String newValue) {
		Content2 = newValue;
	}

	public String getContent3() {
		return Content3;
	}

	public void setContent3(String newValue) {
		Content3 = newValue;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String newValue) {
		Address = newValue;
	}

	public String getImagePath() {
		return ImagePath;
	}

	/**
	 * Stores the path as given; nothing here checks that a file exists there.
	 */
	public void setImagePath(String newValue) {
		ImagePath = newValue;
	}
}
