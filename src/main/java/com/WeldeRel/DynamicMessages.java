/*
 * Plain data holder for a message record: a description, image and PDF paths, an int floor-plan
 * flag, and record, message and event ids, read and written only through its getters and setters.
 */
package com.WeldeRel;

public class DynamicMessages 
{
	String pdf_Path, msg_Description, image_Path;
	int isFloorplan,Id, msg_Id,tradefair_Id;

	public String getPdf_path() {
		return pdf_Path;
	}

	public void setPdf_path(String newValue) {
		this.pdf_Path = newValue;
	}
	public int getIsFloorPlan() {
		return isFloorplan;
	}

	public void setIsFloorPlan(int newValue) {
		this.isFloorplan= newValue;
	}
	public int getMsg_Id() {
		return msg_Id;
	}

	public void setMsg_Id(int newValue) {
		this.msg_Id= newValue;
	}

	public int getId() {
		return Id;
	}

	public void setId(int newValue) {
		this.Id = newValue;
	}
	
	/**
	 * The event id accessors read and write the tradefair_Id field.
	 */
	public int getEventId() {
		return tradefair_Id;
	}

	public void setEventId(int newValue) {
		this.tradefair_Id = newValue;
	}

	public String getImage_path() {
		return image_Path;
	}

	public void setImage_path(String newValue) {
		this.image_Path = newValue;
	}
	public String getMessage_Description() {
		return msg_Description;
	}

	public void setMessage_Description(String newValue) {
		this.msg_Description = newValue;
	}
}
