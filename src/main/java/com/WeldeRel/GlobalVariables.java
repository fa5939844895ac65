/*
 * Holds process-wide state in static fields, so that activities can hand each other the selected
 * event, exhibitor, search text, mode flags and similar values without intents, and returns fixed
 * configuration values. A value lasts until it is set again or the process ends; fields never set
 * read as null, 0 or false. One screen sets a value before starting another that reads it: the
 * exhibitor list, for example, stores the chosen exhibitor and its search text when a row is
 * picked.
 */
package com.WeldeRel;

public class GlobalVariables {

    static LoginDetails userDetails;
    static HallSearchDetails hallDetails;
    static String strVisitorName;
    static ListViewData EventData;
    static ListViewData EnterpriseData;
    static Exhibitor exhibitor;
    static Contacts contacts;
    static String GUID;
    
    static int ID_Events;
    static String Search_Text;
    static int VisitPlanExhibitorID;
    static String VisitPlanExhibitorName;
    static int ProfileExhibitorID;
    static String ProfileExhibitorName;
    static String DeviceNumber;
    static int QRcodeID;
    static boolean blnIsExhibitor;
    static boolean blnIsSpeaker;
    static String VersionNumber;
    static String Menu_footerLink;
    static String badgeType;
    static String searchString;
    static String VisitorTicketPdfURL;
    static int VisitorId;
    static String ApplicationTitle;

    //Web Service Path
    public static String getServicePath()
    {
    	// Returns a fixed web service address that cannot be changed at run time.
    	return "http://services.example/EventManager/Hallsearch.svc";
    }

    /* Application Version */
    public static String getVersionNumber()
    {
        return "1.6";
    }

    public static Integer getID_EventType()
    {
        return 37;
    }

    public static Integer getDatabaseVersion()
    {
        return 8;
    }

    public static String getApplicationType()
    {
        // getID_EventType always returns a boxed value here, so this branch is always taken and
        // the result is ANDROID_ followed by that number, giving ANDROID_37.
        if (getID_EventType() != null) {
            return String.format("ANDROID_%d", getID_EventType());
        }
        return "ANDROID";
    }

    public static boolean getIsVistorsTracking()
    {
    	
       return false;
    }
    
    /* Google Play APPLICATION Link */
    public static String getGooglePlayLink(String PackageName)
    {
        // Puts the package name into the store's details address.
        return String.format("https://play.google.com/store/apps/details?id=%s", PackageName);
    }

    public static int getVersion_Number() {
        return 7;
    }
	public static int getID_Enterprise() {
    return 1;
		}

	/* Current EVENTS GLOBAL INT VALUE*/
    public static int getID_Events() {
        // Current event id; ExhibitorListActivity passes it to the exhibitor query and stores it
        // on new favourites.
        return ID_Events;
    }

    public static void setID_Events(int newValue) {

        ID_Events = newValue;
    }

    
    public static String getGUID() {
        return GUID;
    }
    public static void setGUID(String newValue) {
    	GUID = newValue;
    }
    

	/* Current SEARCH_TEXT GLOBAL STRING VALUE*/
    public static String getSearch_Text() {
        // Passed to DatabaseHandler.getAllExhibitors as a filter whenever the exhibitor list
        // loads.
        return Search_Text;
    }

    public static void setSearch_Text(String newValue) {

        Search_Text = newValue;
    }
    
    public static String getVisitPlanExhibitorName() {
        return VisitPlanExhibitorName;
    }

    public static void setVisitPlanExhibitorName(String newValue) {
    	VisitPlanExhibitorName = newValue;
    }
    
    /*Exhibitor*/
    public static Exhibitor getExhibitor() {
        // Set by the exhibitor list when a row is tapped, swiped right or used from the context
        // menu.
        return exhibitor;
    }

    public static void setExhibitor(Exhibitor newValue) {

        exhibitor = newValue;
    }
    
    /*Contacts*/
    public static Contacts getContacts() {
        return contacts;
    }

    public static void setContacts(Contacts newValue) {

        contacts = newValue;
    }
        
    public static int getVisitPlanExhibitorID() {
        return VisitPlanExhibitorID;
    }

    public static void setVisitPlanExhibitorID(int newValue) {
    	VisitPlanExhibitorID = newValue;
    }
    
    public static int getProfileExhibitorID() {
        return ProfileExhibitorID;
    }

    public static void setProfileExhibitorID(int newValue) {
    	ProfileExhibitorID = newValue;
    }
    
    public static String getProfileExhibitorName() {
        return ProfileExhibitorName;
    }

    public static void setProfileExhibitorName(String newValue) {
    	ProfileExhibitorName = newValue;
    }

    public static String getDeviceNumber() {
        // Never returns null: a missing value is replaced with an empty string and stored before
        // returning.
        if(DeviceNumber == null)
            DeviceNumber = "";

        return DeviceNumber;
    }
    
    public static void setDeviceNumber(String newValue) {
	DeviceNumber  = newValue;
    }

    public static boolean getIsExhibitor()
    {
        // The exhibitor flag takes precedence over the speaker flag; with both false, the
        // exhibitor list runs in conference mode.
        return blnIsExhibitor;
    }
    
    public static void setIsExhibitor(boolean newValue) {
    	blnIsExhibitor = newValue;
    }
    public static void setVersionNumber(String newValue) {
    	VersionNumber = newValue;
    }
    
    public static String getMenu_footerLink() {
        // ExhibitorListActivity calls equals on this value after loading, so it must be non-null
        // by then; "ExhiDetails" there restores the saved search, and the about button sets "EX".
        return Menu_footerLink;
    }

    public static void setMenu_footerLink(String newValue) {
    	Menu_footerLink = newValue;
    }
    	
	public static  ListViewData getEnterpriseData(){
		return EnterpriseData;
	}
	public static  void setEnterpriseData(ListViewData newData) {
	EnterpriseData=newData;
	}
	
	public static  ListViewData getEventData(){
		return EventData;
	}
	public static  void setEventData(ListViewData newData) {
	EventData=newData;
	}

	public static LoginDetails getUserDetails(){
		return userDetails;
	}
	public static void setUserDetails(LoginDetails objLoginDetails) {
		userDetails = objLoginDetails;
	}

	public static HallSearchDetails getHallDetails(){
		return hallDetails;
	}
	public static void setHallDetails(HallSearchDetails objHall) {
		hallDetails = objHall;
	}
	
	public static String getApplicationTitle() {
        return ApplicationTitle;
    }

    public static void setApplicationTitle(String newvalue) {
    	ApplicationTitle = newvalue;
    }

    public static int getQRcodeID() {
        return QRcodeID;
    }

    public static void setQRcodeID(int newValue) {
    	QRcodeID = newValue;
    }
    public static String getbadgeType() {
        return badgeType;
    }

    public static void setbadgeType(String newValue) {
    	badgeType = newValue;
    }

    public static String getVisitorName() {
        return strVisitorName;
    }

    public static void setVisitorName(String newValue) {
    	strVisitorName = newValue;
    }

    public static int getVisitorId() {
    return VisitorId;
    }
    
    public static void setVisitorId(int newValue) {
    	VisitorId = newValue;
    }
    
    public static String getSearchString() {
        // Search box text saved when a row is picked, put back when the list reopens with the
        // ExhiDetails marker.
        return searchString;
    }

    public static void setSearchString(String newValue) {
    	searchString = newValue;
    }

	public static boolean getIsSpeaker() {
		return blnIsSpeaker ;
	}
	public static void setIsSpeaker(boolean newValue) {
    	blnIsSpeaker = newValue;
    }
	
	public static String getVisitorTicketPdfURL(){
        return VisitorTicketPdfURL;
    }

     public static void setVisitorTicketPdfURL(String newValue){
    	VisitorTicketPdfURL = newValue;
    }
}
