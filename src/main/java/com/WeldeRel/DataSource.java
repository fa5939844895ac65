/*
 * Client of the event server's web service at GlobalVariables.getServicePath(). Each method sends
 * one request, a POST of a JSON object to <service path>/<method name>, and reads the JSON answer
 * (an array, an object or a plain value) with Android's org.json. A method whose caller catches its
 * failure lets a RuntimeException through; the others answer false, null or leave the globals as
 * they were when the server cannot be reached.
 */
package com.WeldeRel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DataSource {

	/**
	 * Sends the name/value pairs as a JSON object to the named method and returns the answer.
	 * Any network, HTTP or JSON failure comes out as a RuntimeException.
	 */
	private Object Call(String method, Object... nameValues) {
		try {
			JSONObject request = new JSONObject();
			for (int i = 0; i < nameValues.length; i += 2) {
				request.put(nameValues[i].toString(), nameValues[i + 1]);
			}
			URL url = new URL(GlobalVariables.getServicePath() + "/" + method);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(30000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = con.getOutputStream();
			out.write(request.toString().getBytes("UTF-8"));
			out.close();
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new RuntimeException(method + ": HTTP " + con.getResponseCode());
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				body.write(buffer, 0, count);
			}
			in.close();
			con.disconnect();
			return new JSONTokener(body.toString("UTF-8")).nextValue();
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(method + ": " + ex.getMessage(), ex);
		}
	}

	private JSONArray CallForList(String method, Object... nameValues) {
		Object answer = Call(method, nameValues);
		if (!(answer instanceof JSONArray)) {
			throw new RuntimeException(method + ": no list in the answer");
		}
		return (JSONArray) answer;
	}

	/* The events of one event type */
	public ArrayList<Events> getEvents(int eventType) {
		JSONArray lst = CallForList("getEvents", "ID_EventType", eventType);
		ArrayList<Events> lstEvents = new ArrayList<Events>();
		for (int i = 0; i < lst.length(); i++) {
			JSONObject obj = lst.optJSONObject(i);
			Events objEvent = new Events();
			objEvent.setID(obj.optInt("ID"));
			objEvent.setDescription(obj.optString("Description"));
			objEvent.setStartDate(obj.optString("StartDate"));
			objEvent.setEndDate(obj.optString("EndDate"));
			objEvent.setSummary(obj.optString("Summary"));
			objEvent.setVenue(obj.optString("Venue"));
			objEvent.setAbout(obj.optString("About"));
			objEvent.setActive(obj.optBoolean("Active"));
			objEvent.setEventLogo(obj.optString("EventLogo"));
			objEvent.setVisible(obj.optBoolean("Visible"));
			objEvent.setEventIcon(obj.optString("EventIcon"));
			objEvent.setCurrentEvent(obj.optBoolean("CurrentEvent"));
			lstEvents.add(objEvent);
		}
		return lstEvents;
	}

	/* True when the server has a newer release of this application type than this version */
	public boolean CheckVersion(String dateTime) {
		Object answer = Call("CheckVersion", "DateTime", dateTime, "ApplicationType", GlobalVariables.getApplicationType(),
				"VersionNumber", GlobalVariables.getVersionNumber());
		return Boolean.TRUE.equals(answer);
	}

	/* The messages of the enterprise, one of them an event's floor plan */
	public ArrayList<DynamicMessages> GetMessages(int enterpriseID) {
		JSONArray lst = CallForList("GetMessages", "ID_Enterprise", enterpriseID);
		ArrayList<DynamicMessages> lstMessages = new ArrayList<DynamicMessages>();
		for (int i = 0; i < lst.length(); i++) {
			JSONObject obj = lst.optJSONObject(i);
			DynamicMessages objMessage = new DynamicMessages();
			objMessage.setId(obj.optInt("Id"));
			objMessage.setMsg_Id(obj.optInt("Msg_Id"));
			objMessage.setEventId(obj.optInt("EventId"));
			objMessage.setMessage_Description(obj.optString("Message_Description"));
			objMessage.setImage_path(obj.optString("Image_path"));
			objMessage.setPdf_path(obj.optString("Pdf_path"));
			objMessage.setIsFloorPlan(obj.optInt("IsFloorPlan"));
			lstMessages.add(objMessage);
		}
		return lstMessages;
	}

	/* The exhibitors, conferences and speakers of an event */
	public ArrayList<Exhibitor> getExhibitorList(int eventID, String searchText) {
		JSONArray lst = CallForList("getExhibitorList", "EventID", eventID, "SearchText", searchText);
		ArrayList<Exhibitor> lstExhibitors = new ArrayList<Exhibitor>();
		for (int i = 0; i < lst.length(); i++) {
			JSONObject obj = lst.optJSONObject(i);
			Exhibitor objExhibitor = new Exhibitor();
			objExhibitor.setId(obj.optInt("ID"));
			objExhibitor.setEventID(obj.optInt("EventID"));
			objExhibitor.setExhibitorName(obj.optString("ExhibitorName"));
			objExhibitor.setHall(obj.optString("Hall"));
			objExhibitor.setStallNo(obj.optString("StallNo"));
			objExhibitor.setContactPerson(obj.optString("ContactPerson"));
			objExhibitor.setDesignation(obj.optString("Designation"));
			objExhibitor.setAddress1(obj.optString("Address1"));
			objExhibitor.setAddress2(obj.optString("Address2"));
			objExhibitor.setAddress3(obj.optString("Address3"));
			objExhibitor.setCity(obj.optString("City"));
			objExhibitor.setPincode(obj.optString("Pincode"));
			objExhibitor.setState(obj.optString("State"));
			objExhibitor.setCountry(obj.optString("Country"));
			objExhibitor.setPhoneNo(obj.optString("PhoneNo"));
			objExhibitor.setFaxNo(obj.optString("FaxNo"));
			objExhibitor.setMobile(obj.optString("Mobile"));
			objExhibitor.setEmailId(obj.optString("EmailId"));
			objExhibitor.setWebSite(obj.optString("WebSite"));
			objExhibitor.setExhibitorProfile(obj.optString("ExhibitorProfile"));
			objExhibitor.setProducts(obj.optString("Products"));
			objExhibitor.setWeightDetails(obj.optString("WeightDetails"));
			objExhibitor.setCategoryId(obj.optInt("CategoryId"));
			objExhibitor.setType(obj.optString("Type"));
			objExhibitor.setCompanyLogo_Server(obj.optString("CompanyLogo_Server"));
			lstExhibitors.add(objExhibitor);
		}
		return lstExhibitors;
	}

	/**
	 * Replaces LatestVersionDetails' date with the server's latest modification date after the
	 * given one; when the server cannot be reached the date stays as it was.
	 */
	public void getLatestVersionDetails(String date) {
		try {
			Object answer = Call("getLatestVersionDetails", "Date", date == null ? JSONObject.NULL : date);
			LatestVersionDetails.setDate(answer.toString());
		} catch (RuntimeException ex) {
		}
	}

	/* Stores the visitor's profile on the server; false when it was not stored */
	public Boolean addProfileSettings(ProfileSettings profile) {
		try {
			Object answer = Call("addProfileSettings", "Name", profile.getName(), "MobileNumber", profile.getMobileNumber(),
					"EmailAddress", profile.getEmailAddress(), "Description", profile.getDescription(),
					"ExhibitorID", profile.getExhibitorID(), "ExhibitorName", profile.getExhibitorName(),
					"UDDINumber", profile.getUDDINumber(), "IsActivate", profile.getIsActivate(),
					"EventID", profile.getEventID(), "VisitorID", profile.getVisitorID());
			return Boolean.TRUE.equals(answer);
		} catch (RuntimeException ex) {
			return false;
		}
	}

	/**
	 * Asks the server for this device's visitor id and ticket PDF URL and hands them on through
	 * GlobalVariables.setVisitorId and setVisitorTicketPdfURL; on failure both stay as they were.
	 */
	public void getProfileInformation(String name, String mobileNumber, String emailAddress, String description,
			int eventID, int enterpriseID, int visitorID) {
		try {
			JSONObject obj = (JSONObject) Call("getProfileInformation", "Name", name, "MobileNumber", mobileNumber,
					"EmailAddress", emailAddress, "Description", description, "EventID", eventID,
					"ID_Enterprise", enterpriseID, "VisitorID", visitorID, "UDDINumber", GlobalVariables.getDeviceNumber());
			GlobalVariables.setVisitorId(obj.getInt("VisitorID"));
			GlobalVariables.setVisitorTicketPdfURL(obj.getString("TicketPDFUrl"));
		} catch (RuntimeException ex) {
		} catch (JSONException ex) {
		}
	}

	/* Asks for the details of the person behind a scanned contact code */
	public boolean RequestContactInfo(int eventID, String deviceNumber, String guid) {
		try {
			return Boolean.TRUE.equals(Call("RequestContactInfo", "EventID", eventID, "UDDINumber", deviceNumber, "GUID", guid));
		} catch (RuntimeException ex) {
			return false;
		}
	}

	/* The contacts this device requested for the event, with their details; null on failure */
	public ArrayList<Contacts> GetRequestedContactsInfo(int eventID, String deviceNumber) {
		try {
			JSONArray lst = CallForList("GetRequestedContactsInfo", "EventID", eventID, "UDDINumber", deviceNumber);
			ArrayList<Contacts> lstContacts = new ArrayList<Contacts>();
			for (int i = 0; i < lst.length(); i++) {
				JSONObject obj = lst.optJSONObject(i);
				Contacts objContacts = new Contacts();
				objContacts.setGuId(obj.optString("GUID"));
				objContacts.setContactName(obj.optString("ContactName"));
				objContacts.setContactEmail(obj.optString("ContactEmail"));
				objContacts.setContactMobile(obj.optString("ContactMobile"));
				objContacts.setContactCompany(obj.optString("ContactCompany"));
				objContacts.setContactDesignation(obj.optString("ContactDesignation"));
				objContacts.setContactWebsite(obj.optString("ContactWebsite"));
				lstContacts.add(objContacts);
			}
			return lstContacts;
		} catch (RuntimeException ex) {
			return null;
		}
	}

	/* Records that the visitor took the exhibitor's card */
	public boolean getExchangeInformation(int visitorID, int exhibitorID) {
		try {
			return Boolean.TRUE.equals(Call("getExchangeInformation", "VisitorID", visitorID, "ExhibitorID", exhibitorID));
		} catch (RuntimeException ex) {
			return false;
		}
	}

	/* Checks a visitor-tracking login; null when the server does not know the user */
	public LoginDetails getLoginDetails(String userName, String password) {
		Object answer = Call("getLoginDetails", "UserName", userName, "Password", password);
		if (!(answer instanceof JSONObject)) {
			return null;
		}
		JSONObject obj = (JSONObject) answer;
		LoginDetails objLoginDetails = new LoginDetails();
		objLoginDetails.setID(obj.optLong("ID"));
		objLoginDetails.setUserName(obj.optString("UserName"));
		objLoginDetails.setIsActive(obj.optBoolean("IsActive"));
		return objLoginDetails;
	}

	private ArrayList<ListViewData> ToListViewData(JSONArray lst) {
		ArrayList<ListViewData> lstData = new ArrayList<ListViewData>();
		for (int i = 0; i < lst.length(); i++) {
			JSONObject obj = lst.optJSONObject(i);
			ListViewData objData = new ListViewData();
			objData.setID(obj.optLong("ID"));
			objData.setName(obj.optString("Name"));
			lstData.add(objData);
		}
		return lstData;
	}

	/* The enterprises of the logged-in user */
	public ArrayList<ListViewData> getEnterprise() {
		return ToListViewData(CallForList("getEnterprise", "ID_User", GlobalVariables.getUserDetails().getID()));
	}

	/* The events of the enterprise chosen in GlobalVariables.getEnterpriseData() */
	public ArrayList<ListViewData> getEventForEnterprise() {
		return ToListViewData(CallForList("getEventForEnterprise", "ID_Enterprise", GlobalVariables.getEnterpriseData().getID()));
	}

	/* The halls of the event chosen in GlobalVariables.getEventData() */
	public ArrayList<HallSearchDetails> getHalls() {
		JSONArray lst = CallForList("getHalls", "ID_Event", GlobalVariables.getEventData().getID());
		ArrayList<HallSearchDetails> lstHalls = new ArrayList<HallSearchDetails>();
		for (int i = 0; i < lst.length(); i++) {
			JSONObject obj = lst.optJSONObject(i);
			HallSearchDetails objHall = new HallSearchDetails();
			objHall.setID(obj.optLong("ID"));
			objHall.setName(obj.optString("Name"));
			lstHalls.add(objHall);
		}
		return lstHalls;
	}

	/**
	 * Records a visit and answers its status: "true" for a first visit to the hall, "false#<date of
	 * the earlier visit>" for a repeat, another word for a visitor the server does not know, and ""
	 * when the server cannot be reached.
	 */
	public String SaveVisitorTracking(VisitorTrackingDetails objVisitorTrackingDetails) {
		try {
			return Call("SaveVisitorTracking", "DeviceNumber", objVisitorTrackingDetails.getDeviceNumber(),
					"ID_Halls", objVisitorTrackingDetails.getID_Halls(), "ID_TradeFair", objVisitorTrackingDetails.getID_TradeFair(),
					"ID_Visitor", objVisitorTrackingDetails.getID_Visitor(), "CreateDateTime", objVisitorTrackingDetails.getCreateDateTime()).toString();
		} catch (RuntimeException ex) {
			return "";
		}
	}
}
