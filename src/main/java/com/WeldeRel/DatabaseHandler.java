/*
 * Keeps the app's local SQLite data. It creates a fixed set of tables, moves older schemas forward
 * in onUpgrade, and offers read and write methods for each table. Read methods map rows to model
 * objects by column position, so each reader and inserter depends on the column order in the
 * matching CREATE statement. Most methods open the database with getWritableDatabase, run their
 * statements and close it again; many failures are only logged and turn into an empty list, null
 * or false. Several add methods replace a table's contents by deleting first and then inserting.
 * Text is either bound through SQLiteStatement or quoted with escapeSql inside concatenated SQL.
 */
package com.WeldeRel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SQLiteOpenHelper calls onCreate for a new database file and onUpgrade when the stored version is
 * lower than the version passed to the constructor.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	
	/**
	 * The database file name; a different name would open a separate database that starts empty.
	 */
	private static final String DATABASE_NAME = "TradeFair";	
	
	public DatabaseHandler(Context context) {
		
		// A null CursorFactory gives default cursors. The version comes from GlobalVariables, so
		// raising that value is what triggers onUpgrade on existing installs.
		super(context, DATABASE_NAME, null, GlobalVariables.getDatabaseVersion());
		
	}

	// Doubles single quotes so a value can be embedded in a quoted SQL literal
	private static String escapeSql(Object value) {
		// String.valueOf turns null into the text "null" rather than failing. Example: O'Neil
		// becomes O''Neil, which reads back as O'Neil inside '...'.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Every statement uses CREATE TABLE IF NOT EXISTS, so onUpgrade and dropTableColumns can call
	 * onCreate again and only missing tables are created. All statements share one try, so an
	 * error stops the tables after it and is only logged.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try
		{
			//Create Events Table
			String CREATE_EVENTS_TABLE =  "CREATE TABLE IF NOT EXISTS EVENTS (ID INTEGER PRIMARY KEY, DESCRIPTION TEXT, STARTDATE TEXT,ENDDATE TEXT,SUMMARY TEXT,VENUE TEXT,ABOUT TEXT, ACTIVE BOOLEAN DEFAULT 'FALSE',EVENTLOGO TEXT,VISIBLE BOOLEAN DEFAULT 'FALSE',EVENTICON TEXT,CURRENTEVENT BOOLEAN DEFAULT 'FALSE')";
			
			// getAllEvents reads indexes 0 to 11 and addEvents inserts 12 positional values, so
			// both depend on this column order. The BOOLEAN defaults are the text 'FALSE', while
			// the code writes 1 or 0.
			db.execSQL(CREATE_EVENTS_TABLE);		
			
					
			//Create Exhibitors Table
			String CREATE_EXHIBITORS_TABLE =  "CREATE TABLE IF NOT EXISTS EXHIBITORS (ID INTEGER PRIMARY KEY,EVENTID INTEGER, EXHIBITORNAME TEXT,HALL TEXT,STALLNO TEXT,CONTACTPERSON TEXT,DESIGNATION TEXT, ADDRESS1 TEXT,ADDRESS2 TEXT,ADDRESS3 TEXT,CITY TEXT,PINCODE TEXT,STATE TEXT,COUNTRY TEXT,PHONENO TEXT,FAXNO TEXT,MOBILE TEXT,EMAILID TEXT,WEBSITE TEXT,EXHIBITORPROFILE TEXT,PRODUCTS TEXT,WEIGHTDETAILS TEXT,ISFAVOURITE BOOLEAN DEFAULT 'FALSE',CATEGORYID INTEGER,TYPE TEXT,COMPANYLOGO_SERVER TEXT,COMPANYLOGO_LOCAL TEXT DEFAULT '')";
											
			// These 27 columns are bound by position in addExhibitors and read by index in
			// getExhibitor. The '' default of COMPANYLOGO_LOCAL is the value
			// getExhibitorByCompanyLogo looks for.
			db.execSQL(CREATE_EXHIBITORS_TABLE);
			
			
			
			//Create Favouriates Table
			String CREATE_FAVOURITE_TABLE =  "CREATE TABLE IF NOT EXISTS FAVOURITE (ID INTEGER PRIMARY KEY AUTOINCREMENT, EVENTID INTEGER, EXHIBITORID INTEGER,EXHIBITORNAME TEXT,STATUS TEXT,ISMEETINGFIXED BOOLEAN DEFAULT 'FALSE',ISEXHIBITOR BOOLEAN DEFAULT 'FALSE')";
			
			// ID is AUTOINCREMENT; addFavourite names its columns, so SQLite assigns ID.
			db.execSQL(CREATE_FAVOURITE_TABLE);
			
			
			//Create User Profile Settings Table
			String CREATE_PROFILESETTINGS_TABLE =  "CREATE TABLE IF NOT EXISTS PROFILESETTINGS (NAME TEXT,MOBILENUMBER TEXT, EMAILADDRESS TEXT,DESCRIPTION TEXT,EXHIBITORID INTEGER,EXHIBITORNAME TEXT,UDDINUMBER TEXT,ACTIVATED INTEGER,EVENTID INTEGER,VISITORID INTEGER,VISITORTICKETURL TEXT)";

			// The table has no primary key. addProfileSettings finds existing rows itself by
			// UDDINUMBER and EVENTID.
			db.execSQL(CREATE_PROFILESETTINGS_TABLE);


			//Create Meeting Detail Table
			String CREATE_MEETINGDETAILS_TABLE =  "CREATE TABLE IF NOT EXISTS MEETINGDETAILS (ID TEXT,EVENTID INTEGER, DEVICENUMBER TEXT, EXHIBITORID INTEGER, VISITORNAME TEXT, EMAILID TEXT, CONTACTNO TEXT, DATE TEXT, COMMENTS TEXT, STATUS BOOLEAN DEFAULT 'FALSE', ISNEWMESSAGE BOOLEAN DEFAULT 'FALSE', ISMEETINGACCEPTED DEFAULT 'FALSE')";


			// ID is TEXT here, and ISMEETINGACCEPTED has no declared type. addMeetingDetails
			// inserts all 12 values by position.
			db.execSQL(CREATE_MEETINGDETAILS_TABLE);


			//Create Table for Synchronize
			String CREATE_SYNCHRONIZE_TABLE =  "CREATE TABLE IF NOT EXISTS SYNCHRONIZE (ID INTEGER PRIMARY KEY AUTOINCREMENT, EVENTID INTEGER, LASTMODIFIED TEXT)";
			
			// getSynchronize reads the first row for an event, and UpdateSynchronize rewrites
			// every row for that event.
			db.execSQL(CREATE_SYNCHRONIZE_TABLE);
			
			//Create Table for Visitor Tracking
			String CREATE_VISITORTRACKING_TABLE =  "CREATE TABLE IF NOT EXISTS VISITORTRACKING (ID INTEGER PRIMARY KEY AUTOINCREMENT, DEVICENUMBER TEXT, ID_HALLS INTEGER, ID_TRADEFAIR INTEGER, CREATEDATETIME TEXT, ID_VISITOR INTEGER, SYNCSTATUS BOOLEAN DEFAULT 'FALSE')";
			
			// SYNCSTATUS is 0 for new rows and 1 once UpdateVisitorTracking_Status runs;
			// getVisitorTracking returns only the 0 rows.
			db.execSQL(CREATE_VISITORTRACKING_TABLE);
			
			
			//Create Table for Enterprise Details
			String CREATE_ENTERPRISEDETAILS_TABLE =  "CREATE TABLE IF NOT EXISTS ENTERPRISEDETAILS (ENTERPRISEDETAILS_ID INTEGER PRIMARY KEY, CONTENTTITLE TEXT, CONTENT1 TEXT,CONTENT2 TEXT,CONTENT3 TEXT,ADDRESS TEXT,IMAGEPATH TEXT)";

			// addEnterpriseDetails clears this table before inserting, so it holds at most one row
			// after that call.
			db.execSQL(CREATE_ENTERPRISEDETAILS_TABLE);

			String CREATE_MODIFIEDDATE_TABLE =  "CREATE TABLE IF NOT EXISTS MODIFIEDDATE (MODIFIEDDATE TEXT)";


			// Holds one text value. addModifiedDate clears it before writing, and getModifiedDate
			// reads the first row.
			db.execSQL(CREATE_MODIFIEDDATE_TABLE);


			//Create table for contacts
			String CREATE_CONTACTS_TABLE =  "CREATE TABLE IF NOT EXISTS CONTACTS(ID INTEGER PRIMARY KEY AUTOINCREMENT, GUID TEXT,CONTACTNAME TEXT,CONTACTEMAIL TEXT,CONTACTMOBILE TEXT,CONTACTCOMPANY TEXT,CONTACTDESIGNATION TEXT, COMPANYWEBSITE TEXT)";
			
			// A row with a GUID and all other fields empty is a placeholder from addcontactGUid;
			// getGUID selects exactly those rows.
			db.execSQL(CREATE_CONTACTS_TABLE);
			
			
			//Create Table for Exchange
			String CREATE_INFORMATIONEXCHANGE_TABLE =  "CREATE TABLE IF NOT EXISTS INFORMATIONEXCHANGE(ID INTEGER PRIMARY KEY AUTOINCREMENT, ID_VISITOR INTEGER,ID_EXHIBITOR INTEGER)";
			
			// Each row pairs a visitor ID with an exhibitor ID. addInformationExchange appends
			// rows and deleteExchangeInfo removes them all.
			db.execSQL(CREATE_INFORMATIONEXCHANGE_TABLE);
			
			
			// Create table for Dynamic Messages
			String CREATE_DYNAMICMESSAGES_TABLE = "CREATE TABLE IF NOT EXISTS DYNAMICMESSAGES(ID INTEGER,ID_MSG INTEGER,ID_EVENT INTEGER,MESSAGE_DESCRIPTION TEXT,IMAGE_PATH TEXT,PDF_PATH TEXT,ISFLOORPLAN INTEGER)";
			
			// No primary key, so addDynamicMessages can store repeated IDs. getpdfpath looks for
			// the single row with ISFLOORPLAN 1 for an event.
			db.execSQL(CREATE_DYNAMICMESSAGES_TABLE);
			
		}
		catch(Exception ex)
		{
			// Creation errors are only logged, so the helper still opens the database with
			// whichever tables were created.
			Log.i("DatabaseHandler : onCreate ", ex.getMessage());
		}

	}

	/**
	 * The path depends on oldVersion. Version 1 gets the new EVENTS, EXHIBITORS and FAVOURITE
	 * columns. Versions 2 to 7 get EXHIBITORS rebuilt without COMPANYLOGO. Versions above 7 only
	 * pass through onCreate. newVersion is not consulted.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Each ALTER runs on its own through ExecuteQuery, so an error on one column, such as a
		// column that already exists, does not stop the others.
		if (oldVersion == 1) {
			String columnQuery = "ALTER TABLE EVENTS ADD COLUMN CURRENTEVENT BOOLEAN DEFAULT 'FALSE'";
			ExecuteQuery(columnQuery, db);

			columnQuery = "ALTER TABLE EXHIBITORS ADD COLUMN CATEGORYID INTEGER DEFAULT '0'";
			ExecuteQuery(columnQuery, db);

			columnQuery = "ALTER TABLE EXHIBITORS ADD COLUMN TYPE TEXT DEFAULT ''";
			ExecuteQuery(columnQuery, db);

			columnQuery = "ALTER TABLE EXHIBITORS ADD COLUMN COMPANYLOGO_SERVER TEXT DEFAULT ''";
			ExecuteQuery(columnQuery, db);

			columnQuery = "ALTER TABLE EXHIBITORS ADD COLUMN COMPANYLOGO_LOCAL TEXT DEFAULT ''";
			ExecuteQuery(columnQuery, db);

			columnQuery = "ALTER TABLE FAVOURITE ADD COLUMN ISEXHIBITOR BOOLEAN DEFAULT 'FALSE'";
			ExecuteQuery(columnQuery, db);

		}

        // Example: oldVersion 3 takes the else branch and rebuilds EXHIBITORS; oldVersion 1 or 8
        // skips it.
        if(oldVersion == 1 || oldVersion > 7)
        {

        }
        else
        {
            String[] colToRemove = {"COMPANYLOGO"};

            // The rebuilt table comes from the current CREATE statement, which already contains
            // both logo columns. The ALTERs below can then fail on duplicate columns, and
            // ExecuteQuery swallows that error.
            dropTableColumns(db, "EXHIBITORS", colToRemove);

            String columnQuery = "ALTER TABLE EXHIBITORS ADD COLUMN COMPANYLOGO_SERVER TEXT DEFAULT ''";
            ExecuteQuery(columnQuery, db);

            columnQuery = "ALTER TABLE EXHIBITORS ADD COLUMN COMPANYLOGO_LOCAL TEXT DEFAULT ''";
            ExecuteQuery(columnQuery, db);
        }

		// Creates any tables that did not exist in the old version; tables that already exist are
		// left as they are.
		onCreate(db);

	}

	/**
	 * Rebuilds a table without the named columns: rename to "<table>_old", create the table anew
	 * through onCreate, copy the kept columns back, then drop the backup. Each step goes through
	 * ExecuteQuery, so a failing step does not stop the ones after it.
	 */
	public void dropTableColumns(SQLiteDatabase pDB, String tableName, String[] colsToRemove)
	{
		// The column list is read before the rename, while the table still has its original name.
		List<String> updatedTableColumns = getTableColumns(tableName, pDB);
		String backupTable = tableName + "_old";

		String query = "ALTER TABLE " + tableName + " RENAME TO " + backupTable + ";";
		ExecuteQuery(query, pDB);
		// onCreate recreates the table under its original name with the current schema; the other
		// CREATE statements do nothing because those tables exist.
		onCreate(pDB);

		// String.equals matching is exact and case-sensitive, so "companylogo" would not remove
		// COMPANYLOGO.
		updatedTableColumns.removeAll(Arrays.asList(colsToRemove));

		// Example: [ID, EVENTID, COMPANYLOGO] without COMPANYLOGO gives "ID,EVENTID".
		String columnsSeparated = TextUtils.join(",", updatedTableColumns);

		// With those columns this becomes INSERT INTO EXHIBITORS(ID,EVENTID) SELECT ID,EVENTID
		// FROM EXHIBITORS_old. It copies only columns that the old table had.
		query = "INSERT INTO " + tableName + "(" + columnsSeparated + ") SELECT " + columnsSeparated + " FROM " + backupTable + ";";
		ExecuteQuery(query, pDB);

		// Dropping the backup comes last, so the old rows stay in EXHIBITORS_old until the copy
		// has run.
		query = "DROP TABLE " + backupTable + ";";
		ExecuteQuery(query, pDB);
	}

	/**
	 * Passing null for everything but the table name queries all columns. The names come from the
	 * cursor's metadata, so this also works on an empty table. On an error, such as a missing
	 * table, the list comes back empty.
	 */
	public List<String> getTableColumns(String pTableName, SQLiteDatabase pDB)
	{
		ArrayList<String> ar = new ArrayList<String>();
		Cursor c = null;
		try
		{
			c = pDB.query(pTableName, null, null, null, null, null, null);
			if (c != null)
			{
				int num = c.getColumnCount();
				for(int i=0; i < num; i++)
				{
					ar.add(c.getColumnName(i));
				}
			}
			c.close();
		} catch (Exception e) {
			Log.v(pTableName, e.getMessage(), e);
			e.printStackTrace();
		}
		return ar;
	}

	/**
	 * Runs one statement and discards every exception without logging. Callers get no sign of
	 * failure, so they use it for steps that are allowed to fail on some schemas.
	 */
	public void ExecuteQuery(String Query, SQLiteDatabase pDB)
	{
		try
		{
			pDB.execSQL(Query);
		}
		catch (Exception e)
		{
		}
	}
	
	
	/************ Start: Events Table Operation *****************/
	
	//Add Events
	public void addEvents(ArrayList<Events> lstEvents) {
		// Replaces every event: the delete runs first, then each event is inserted through a fresh
		// open and close. bindString rejects null, so an event with a null text field throws. The
		// outer catch then logs it and skips the remaining events, with the table already cleared.
		try
		{
			//Delete all Data
			String delquery = "DELETE FROM EVENTS";
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(delquery);
			db.close();
						
			for (Events event : lstEvents) 
			{			
				db = this.getWritableDatabase();
				
				String query = "INSERT INTO EVENTS Values (?,?,?,?,?,?,?,?,?,?,?,?)";
				SQLiteStatement statement = db.compileStatement(query);
				
				statement.bindLong(1, event.getID());
				statement.bindString(2, event.getDescription());
				statement.bindString(3, event.getStartDate());
				statement.bindString(4, event.getEndDate());
				statement.bindString(5, event.getSummary());
				statement.bindString(6, event.getVenue());
				statement.bindString(7, event.getAbout());
				// Booleans are stored as 1 or 0, which is what getAllEvents compares against.
				statement.bindLong(8, (event.getActive() == true ? 1 : 0));
				statement.bindString(9, event.getEventLogo());
				statement.bindLong(10, (event.getVisible() == true ? 1 : 0));
				statement.bindString(11, event.getEventIcon());
				statement.bindLong(12, (event.getCurrentEvent() == true ? 1 : 0));
				statement.executeInsert();
				
				db.close();
			}
		}
		catch(Exception ex)
		{
			Log.i("DatabaseHandler : addEvents ", ex.getMessage());
		}
	}
	
	// Get All Events
	public ArrayList<Events> getAllEvents(boolean currentEvent) {
		// Returns only visible rows whose CURRENTEVENT matches the flag. If a row fails to map,
		// the events read before it are still returned.
		ArrayList<Events> lstEvents = new ArrayList<Events>();
		try
		{
			//Select All Query
			String selectQuery = "SELECT * FROM EVENTS WHERE VISIBLE = 1 AND CURRENTEVENT = %d";
			// Example: currentEvent true yields "... VISIBLE = 1 AND CURRENTEVENT = 1".
			selectQuery = String.format(selectQuery, (currentEvent == true ? 1 : 0));
			
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			if (cursor.moveToFirst()) {
				do {
					Events objEvent = new Events();					
					objEvent.setID(Integer.parseInt(cursor.getString(0)));
					objEvent.setDescription(cursor.getString(1));
					objEvent.setStartDate(cursor.getString(2));
					objEvent.setEndDate(cursor.getString(3));
					objEvent.setSummary(cursor.getString(4));
					objEvent.setVenue(cursor.getString(5));
					objEvent.setAbout(cursor.getString(6));
					// Flags are read as text and count as true only when they equal "1", so a
					// column still holding the default 'FALSE' reads as false.
					objEvent.setActive(cursor.getString(7).trim().equals("1"));
					objEvent.setEventLogo(cursor.getString(8));
					objEvent.setVisible(cursor.getString(9).trim().equals("1"));
					objEvent.setEventIcon(cursor.getString(10));
					objEvent.setCurrentEvent(cursor.getString(11).trim().equals("1"));
					// Adding event to list
					lstEvents.add(objEvent);
					
				} while (cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : getAllEvents ", ex.getMessage());
		}
		// return event list
		return lstEvents;
	}
	
	/************ End: Events Table Operation *****************/

	/************ Start: Exhibitors Table Operation *****************/

	//Add Exhibitor
	public boolean addExhibitors(ArrayList<Exhibitor> lstExhibitors, int eventID, Context pContext) {

		// Replaces only the given event's exhibitors. The result is false only when the delete or
		// an open fails. A row that fails to bind or insert is skipped by the inner catch, and the
		// method still returns true.
		boolean blnResult = true;
		try

		{

			// Delete all Data
			String delquery = "DELETE FROM EXHIBITORS WHERE EVENTID=" + eventID;

			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(delquery);
			db.close();

			for (Exhibitor exhibitor : lstExhibitors) {

				 db = this.getWritableDatabase();

				String query = "INSERT INTO EXHIBITORS"
						+ " Values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				SQLiteStatement statement = db.compileStatement(query);
				try {
					statement.bindLong(1, exhibitor.getId());
					statement.bindLong(2, exhibitor.getEventID());
					statement.bindString(3, exhibitor.getExhibitorName());
					statement.bindString(4, exhibitor.getHall());
					statement.bindString(5, exhibitor.getStallNo());
					statement.bindString(6, exhibitor.getContactPerson());
					statement.bindString(7, exhibitor.getDesignation());
					statement.bindString(8, exhibitor.getAddress1());
					statement.bindString(9, exhibitor.getAddress2());
					statement.bindString(10, exhibitor.getAddress3());
					statement.bindString(11, exhibitor.getCity());
					statement.bindString(12, exhibitor.getPincode());
					statement.bindString(13, exhibitor.getState());
					statement.bindString(14, exhibitor.getCountry());
					statement.bindString(15, exhibitor.getPhoneNo());
					statement.bindString(16, exhibitor.getFaxNo());
					statement.bindString(17, exhibitor.getMobile());
					statement.bindString(18, exhibitor.getEmailId());
					statement.bindString(19, exhibitor.getWebSite());
					statement.bindString(20, exhibitor.getExhibitorProfile());
					statement.bindString(21, exhibitor.getProducts());
					statement.bindString(22, exhibitor.getWeightDetails());
					// ISFAVOURITE is taken from the FAVOURITE table, not from the incoming object,
					// so a user's favourites survive a refresh. The check uses the eventID
					// parameter, while column 2 takes the exhibitor's own event ID.
					statement.bindLong(23, (CheckIsFavourite(eventID, exhibitor.getId()) == true ? 1 : 0));
					statement.bindLong(24, exhibitor.getCategoryId());
					statement.bindString(25, exhibitor.getType().trim());
					statement.bindString(26, exhibitor.getCompanyLogo_Server().trim());
					// COMPANYLOGO_LOCAL is reset to empty, so every exhibitor with a server logo
					// shows up again in getExhibitorByCompanyLogo.
					statement.bindString(27, "");
					statement.executeInsert();

					db.close();
				} catch (Exception ex) {
					db.close();
				}
			}

		}

		catch (Exception ex) {
			blnResult = false;
			Log.i("DatabaseHandler : addExhibitor ", ex.getMessage());
		}

		return blnResult;
	}

	/**
	 * Expects a SELECT * on EXHIBITORS, because all 27 columns are read by index. It has no catch,
	 * so errors go to the caller; each caller shown wraps this call in try.
	 */
	private ArrayList<Exhibitor> getExhibitor(String Query)
	{
		ArrayList<Exhibitor> lstExhibitor = new ArrayList<Exhibitor>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		
		if (cursor.moveToFirst()) {
			do {
				Exhibitor objExhibitor = new Exhibitor();					
				objExhibitor.setId(Integer.parseInt(cursor.getString(0)));
				objExhibitor.setEventID(Integer.parseInt(cursor.getString(1)));
				objExhibitor.setExhibitorName(cursor.getString(2));
				objExhibitor.setHall(cursor.getString(3));
				objExhibitor.setStallNo(cursor.getString(4));
				objExhibitor.setContactPerson(cursor.getString(5));
				objExhibitor.setDesignation(cursor.getString(6));
				objExhibitor.setAddress1(cursor.getString(7));
				objExhibitor.setAddress2(cursor.getString(8));
				objExhibitor.setAddress3(cursor.getString(9));
				objExhibitor.setCity(cursor.getString(10));
				objExhibitor.setPincode(cursor.getString(11));
				objExhibitor.setState(cursor.getString(12));
				objExhibitor.setCountry(cursor.getString(13));
				objExhibitor.setPhoneNo(cursor.getString(14));
				objExhibitor.setFaxNo(cursor.getString(15));
				objExhibitor.setMobile(cursor.getString(16));
				objExhibitor.setEmailId(cursor.getString(17));
				objExhibitor.setWebSite(cursor.getString(18));
				objExhibitor.setExhibitorProfile(cursor.getString(19));
				objExhibitor.setProducts(cursor.getString(20));
				objExhibitor.setWeightDetails(cursor.getString(21));
				// ISFAVOURITE is read as an integer, matching the 1 or 0 written by addExhibitors
				// and UpdateExhibitorIsFavourite.
				objExhibitor.setIsFavourite(cursor.getInt(22) == 1);
				objExhibitor.setCategoryId(Integer.parseInt(cursor.getString(23)));
				objExhibitor.setType(cursor.getString(24));
				objExhibitor.setCompanyLogo_Server(cursor.getString(25));
				objExhibitor.setCompanyLogo_Local(cursor.getString(26));

				// Adding exhibitor to list
				lstExhibitor.add(objExhibitor);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lstExhibitor;
	}

	// Get All Exhibitors
	public ArrayList<Exhibitor> getAllExhibitors(int eventID, String searchText,
			String Type) {
		// Returns an empty list on any error, including a null searchText, or a null Type when the
		// search text is empty.
		ArrayList<Exhibitor> lstExhibitors = new ArrayList<Exhibitor>();

		try {

			// Select All Query
			String selectQuery;

			// A non-empty search matches the name, hall or profile with LIKE, ignores Type and
			// sets no order. An empty search lists one Type sorted by name without regard to case.
			if (!searchText.equals("")) {
				// Example: Hall 'A becomes Hall ''A, so the quote stays inside the '%...%'
				// pattern.
				String search = escapeSql(searchText);
				selectQuery = "SELECT * FROM EXHIBITORS"
						+ " WHERE EVENTID=" + eventID
						+ " and (EXHIBITORNAME like '%" + search + "%' or "
						+ "HALL like '%" + search
						+ "%' or EXHIBITORPROFILE"
						+ " like '%" + search + "%' or "
						+ "EXHIBITORPROFILE"
						+ " like '%" + search + "%')";

			} else {
				selectQuery = "SELECT * FROM EXHIBITORS"
						+ " WHERE EVENTID=" + eventID
						+ " AND Type='" + escapeSql(Type.trim()) + "'"
						+ " ORDER BY "
						+ "EXHIBITORNAME COLLATE NOCASE";
			}

			lstExhibitors = getExhibitor(selectQuery);

		} catch (Exception ex) {
			Log.i("DatabaseHandler : getAllExhibitors ", ex.getMessage());
		}

		return lstExhibitors;
	}
	
	// Get Exhibitor By ID
	public Exhibitor getExhibitorById(int exhibitorID, int eventID) {
		
		// Returns a new empty Exhibitor, never null, when nothing matches or the query fails;
		// callers cannot tell those cases apart by checking for null.
		try
		{
			//Select All Query
			String selectQuery = "SELECT * FROM EXHIBITORS WHERE ID=" + exhibitorID + 
					" AND EVENTID=" + eventID;
			
			ArrayList<Exhibitor> lstExhibitors = getExhibitor(selectQuery);
			
			if(lstExhibitors.size() > 0)
			{
				return lstExhibitors.get(0);
			}
		}
		catch (Exception ex)
		{
		}		
		
		return new Exhibitor();
	}


	// Get Exhibitors whose company logo is not yet stored locally
	public ArrayList<Exhibitor> getExhibitorByCompanyLogo(long EventID) {

		// Selects exhibitors with a server logo but no local copy. Once
		// UpdateExhibitorCompanyLogo_Local stores a path, the exhibitor drops out of this list.
		ArrayList<Exhibitor> exhibitor;

		try
		{
			String selectQuery = "SELECT * FROM EXHIBITORS WHERE EVENTID=" + EventID + " AND "
					+ "COMPANYLOGO_SERVER <> '' AND "
					+ "COMPANYLOGO_LOCAL = ''";

			exhibitor = getExhibitor(selectQuery);

		}
		catch (Exception ex)
		{
			exhibitor = new ArrayList<Exhibitor>();
		}

		return exhibitor;
	}
	
 	/************ End: Exhibitors Table Operation *****************/

 	/************* Start: GUID Table Operation *****************/
	public boolean addcontactGUid(String guid) {

		// Adds a placeholder contact holding only the GUID; getGUID later finds it because every
		// other field is empty. An insert error is caught inside, and the result stays true.
		boolean blnResult = true;
		try

		{
			SQLiteDatabase db = this.getWritableDatabase();
			String query = "INSERT INTO CONTACTS (GUID,CONTACTNAME,CONTACTEMAIL,CONTACTMOBILE,CONTACTCOMPANY,CONTACTDESIGNATION,COMPANYWEBSITE) Values (?,?,?,?,?,?,?)";

				SQLiteStatement statement = db.compileStatement(query);
			try {

				statement.bindString(1, guid);
				statement.bindString(2, "");
				statement.bindString(3, "");
				statement.bindString(4, "");
				statement.bindString(5, "");
				statement.bindString(6, "");
				statement.bindString(7, "");
				statement.executeInsert();
				db.close();
			} catch (Exception ex) {
				db.close();
			}

		}

		catch (Exception ex) {
			blnResult = false;
			Log.i("DatabaseHandler : addcontactGUid ", ex.getMessage());
		}

		return blnResult;
	}

	/***** End: GUID Table Operation*****/
	/************Start : Add Contact Details********************************/

	public boolean addContactDetails(ArrayList<Contacts> lstcontacts) {

		// Clears every contact, placeholders included, and then inserts full rows with an empty
		// GUID. A contact that fails to insert is skipped, and the result stays true.
		boolean iscontactdetails = true;
		try

		{
			String delquery;
			SQLiteDatabase db = this.getWritableDatabase();

			// Delete all Data
			delquery = "DELETE FROM CONTACTS";
			db.execSQL(delquery);
			db.close();

			for (Contacts contacts : lstcontacts) {
				db = this.getWritableDatabase();

				String query = "INSERT INTO CONTACTS (GUID,CONTACTNAME,CONTACTEMAIL,CONTACTMOBILE,CONTACTCOMPANY,CONTACTDESIGNATION,COMPANYWEBSITE) Values (?,?,?,?,?,?,?)";

				SQLiteStatement statement = db.compileStatement(query);
				try {

					statement.bindString(1, "");
					statement.bindString(2, contacts.getContactName());
					statement.bindString(3, contacts.getContactEmail());
					statement.bindString(4, contacts.getContactMobile());
					statement.bindString(5, contacts.getContactCompany());
					statement.bindString(6, contacts.getContactDesignation());
					statement.bindString(7, contacts.getContactWebsite());
					statement.executeInsert();
					db.close();
				} catch (Exception ex) {
					db.close();
				}
			}

		}

		catch (Exception ex) {
			iscontactdetails = false;
			Log.i("DatabaseHandler : addContactDetails ", ex.getMessage());
		}

		return iscontactdetails;
	}

	/**
	 * Only rows whose six detail columns equal '' match; a NULL in any of them does not match,
	 * because NULL = '' is not true in SQL.
	 */
	public ArrayList<Contacts> getGUID() {
		ArrayList<Contacts> lstGuid = new ArrayList<Contacts>();
		try
		{
			String selectQuery = "SELECT * FROM CONTACTS WHERE CONTACTNAME='' AND CONTACTEMAIL='' AND CONTACTMOBILE='' AND CONTACTCOMPANY='' AND CONTACTDESIGNATION='' AND COMPANYWEBSITE='' ";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {
					Contacts objContacts = new Contacts();
					objContacts.setId(Integer.parseInt(cursor.getString(0)));
					objContacts.setGuId(cursor.getString(1));
					objContacts.setContactName(cursor.getString(2));
					objContacts.setContactEmail(cursor.getString(3));
					objContacts.setContactMobile(cursor.getString(4));
					objContacts.setContactCompany(cursor.getString(5));
					objContacts.setContactDesignation(cursor.getString(6));
					objContacts.setContactWebsite(cursor.getString(7));
					// Adding contact to list
					lstGuid.add(objContacts);

				} while (cursor.moveToNext());

			}
			cursor.close();
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : getGUID ", ex.getMessage());
		}
		// return contact list
		return lstGuid;
	}

	/**
	 * Returns every contact; placeholder rows get the refresh prompt as their display name.
	 */
	public ArrayList<Contacts> getAllContacts() {
		ArrayList<Contacts> lstContacts = new ArrayList<Contacts>();
		try
		{
			String selectQuery = "SELECT * FROM CONTACTS";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {
					Contacts objContacts = new Contacts();
					objContacts.setId(Integer.parseInt(cursor.getString(0)));
					objContacts.setGuId(cursor.getString(1));
					// An empty stored name is shown as a prompt text; the stored row is not
					// changed.
					objContacts.setContactName(cursor.getString(2).equals("") ? "Refresh to fetch Contact Info." : cursor.getString(2));
					objContacts.setContactEmail(cursor.getString(3));
					objContacts.setContactMobile(cursor.getString(4));
					objContacts.setContactCompany(cursor.getString(5));
					objContacts.setContactDesignation(cursor.getString(6));
					objContacts.setContactWebsite(cursor.getString(7));
					// Adding contact to list
					lstContacts.add(objContacts);

				} while (cursor.moveToNext());

			}
			cursor.close();
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : getAllContacts ", ex.getMessage());
		}
		// return contact list
		return lstContacts;
	}

	/**
	 * True as soon as one row has the GUID. False when there is none or the query throws.
	 */
	public boolean isGUIDExist(String pGUID) {
		try
		{
			String selectQuery = "SELECT * FROM CONTACTS WHERE GUID = '" + escapeSql(pGUID) + "'";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				cursor.close();
				return true;
			}
			cursor.close();
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : isGUIDExist ", ex.getMessage());
		}

		return false;
	}

	/************ Start: Favourite Table Operation *****************/ 
	
	//Add Favourite
	public boolean addFavourite(Favourite favourite)
	{
		// Returns false on any failure, such as a null exhibitor name passed to bindString.
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();		
		  
			String query = "INSERT INTO FAVOURITE (EVENTID, EXHIBITORID, EXHIBITORNAME,STATUS,ISMEETINGFIXED,ISEXHIBITOR) "
			+ "Values (?,?,?,?,?,?)"; 		    
		    
		    SQLiteStatement statement = db.compileStatement(query);
			
		    statement.bindLong(1, favourite.getID_Event());
			statement.bindLong(2, favourite.getID_Exhibitor());
			statement.bindString(3, favourite.getExhibitorName());
			statement.bindLong(4, favourite.getStatus());
			// The meeting and exhibitor flags are stored as 1 or 0, which getAllFavourites parses
			// with Integer.parseInt.
			statement.bindLong(5, (favourite.getIsMeetingFixed() == true ? 1 : 0));
			statement.bindLong(6, (favourite.getIsExhibitor() == true ? 1 : 0));
			statement.executeInsert();
			
			db.close();
		}
    	catch (Exception ex)
		{
			Log.i("DatabaseHandler : addFavourite ", ex.getMessage());
			return false;
		}
		return true;
	}
	
	//Delete Favourite
	public void deleteFavourite(int favouriteID) {

		// Deletes by the FAVOURITE row ID. The database is opened outside the try, so a failure to
		// open goes to the caller.
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			String deleteQuery = "DELETE FROM FAVOURITE WHERE ID=" + favouriteID;
			db.execSQL(deleteQuery);
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : deleteFavourite ", ex.getMessage());
		}
	}
	
	/**
	 * Deletes every FAVOURITE row for this event and exhibitor pair, including duplicates.
	 */
	public void deleteFavourite(int eventID, int exhibitorID) {

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			String deleteQuery = "DELETE FROM FAVOURITE WHERE EVENTID=" + eventID + " AND " +
					"EXHIBITORID=" + exhibitorID;
			db.execSQL(deleteQuery);
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : deleteFavourite ", ex.getMessage());
		}
	}
	
	// Get All Favourites
	public ArrayList<Favourite> getAllFavourites(int eventID) {
		// Flag columns are parsed as integers. A value that does not parse ends the loop through
		// the catch and returns the rows read so far.
		ArrayList<Favourite> lstFavourites = new ArrayList<Favourite>();
		try
		{
			// Select All Query
			String selectQuery = "SELECT * FROM FAVOURITE WHERE EVENTID=" + eventID;
			
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
	
			if (cursor.moveToFirst()) {
				do {
					Favourite objFavourite = new Favourite();
					objFavourite.setID(Integer.parseInt(cursor.getString(0)));
					objFavourite.setID_Event(Integer.parseInt(cursor.getString(1)));
					objFavourite.setID_Exhibitor(Integer.parseInt(cursor.getString(2)));
					objFavourite.setExhibitorName(cursor.getString(3));
					objFavourite.setStatus(Integer.parseInt(cursor.getString(4)));
					objFavourite.setIsMeetingFixed(Integer.parseInt(cursor.getString(5)) == 1);
					objFavourite.setIsExhibitor(Integer.parseInt(cursor.getString(6)) == 1);

					lstFavourites.add(objFavourite);					
	
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : getAllFavourites ", ex.getMessage());		
		}
		// return favourite list
		return lstFavourites;
	}
	
	/**
	 * The update filters only on ID, so it affects every EXHIBITORS row with that ID, whatever its
	 * event.
	 */
	public boolean UpdateExhibitorIsFavourite(int exhibitorID, boolean status) {
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			
			String updateQuery = "UPDATE EXHIBITORS SET ISFAVOURITE = " + (status == true ? 1 : 0) + 
			" WHERE ID = " + exhibitorID; 
			
			db.execSQL(updateQuery);
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : UpdateExhibitorIsFavourite", ex.getMessage());
			return false;
		}
		
		return true;
	}

	/**
	 * Storing a non-empty path removes the exhibitor from getExhibitorByCompanyLogo.
	 */
	public boolean UpdateExhibitorCompanyLogo_Local(int exhibitorID, String CompanyLogo_Local) {
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();

			String updateQuery = "UPDATE EXHIBITORS SET COMPANYLOGO_LOCAL = '" + escapeSql(CompanyLogo_Local) + "'" +
					" WHERE ID = " + exhibitorID;

			db.execSQL(updateQuery);
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : UpdateExhibitorCompanyLogo_Local", ex.getMessage());
			return false;
		}

		return true;
	}
	
	/**
	 * Any matching FAVOURITE row counts as a favourite. addExhibitors calls this for each
	 * exhibitor while its own insert is pending.
	 */
	public boolean CheckIsFavourite(int eventID, int exhibitorID) {
		try
		{
			String selectQuery = "SELECT * FROM FAVOURITE WHERE EVENTID=" + eventID 
			+ " AND EXHIBITORID=" + exhibitorID;
			
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			if (cursor.moveToFirst()) {
				cursor.close();
				return true;
			}
			else
			{
				cursor.close();
			}
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : CheckIsFavourite", ex.getMessage());
		}
		
		return false;
	}
	
	/************ End: Favourite Table Operation *****************/ 
	
	/************ Start: Meeting Details Table Operation *****************/
	//Add Meeting Details
	public boolean addMeetingDetails(MeetingDetails meetingDetails) {
		// Inserts when getMeetingDetailsById finds nothing. Otherwise it updates only COMMENTS for
		// that event and exhibitor.
		String query = "";
		
		try
		{	
			// The lookup runs before this method opens the database, because getMeetingDetailsById
			// closes the database when it finishes.
			MeetingDetails existMeetingDetail = getMeetingDetailsById(meetingDetails.getID_EventMaster(), meetingDetails.getID_ExhibitorMaster());
			
			SQLiteDatabase db = this.getWritableDatabase();
							
			// A lookup returns null for zero rows, two or more rows, or a failed query, so each of
			// these cases leads to an insert.
			if (existMeetingDetail == null)
			{
				query = "INSERT INTO MEETINGDETAILS Values ('"				  
				  + escapeSql(meetingDetails.getID()) + "'," 
				  + meetingDetails.getID_EventMaster() + ",'" 
				  + escapeSql(meetingDetails.getDeviceNumber()) + "',"
				  + meetingDetails.getID_ExhibitorMaster() + ",'"
				  + escapeSql(meetingDetails.getVisitor_Name()) + "','"
				  + escapeSql(meetingDetails.getEmailID()) + "','"
				  + escapeSql(meetingDetails.getContactNo()) + "','"
				  + escapeSql(meetingDetails.getDate()) + "','"
				  + escapeSql(meetingDetails.getComments()) + "',"
				  + (meetingDetails.getStatus()  == true ? 1 : 0 ) + ","
				  + (meetingDetails.getIsNewMessage() == true ? 1 : 0) + ","
				  + (meetingDetails.getIsMeetingAccepted() == true ? 1 : 0) + ")";
			}
			else
			{
				query = "UPDATE MEETINGDETAILS SET " 
				+ "COMMENTS = '" + escapeSql(meetingDetails.getComments()) + "'" + " WHERE EVENTID = " + existMeetingDetail.getID_EventMaster() +
			    " AND EXHIBITORID = " + existMeetingDetail.getID_ExhibitorMaster();
			}
			
			db.execSQL(query);
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : addMeetingDetails", ex.getMessage());
			return false;
		}
		
		return true;
	}
	/************ End: Meeting Details Table Operation *****************/
	
	/************ Start: Profile Table Operation *****************/
	
	//Add Profile
	public boolean addProfileSettings(ProfileSettings profile) {
		// Inserts a new profile or updates the one matching UDDINUMBER and EVENTID. It returns
		// true even when the statement fails, because the catch only logs.
		try
		{
			// The lookup comes before getWritableDatabase, because getProfileById closes the
			// database when it finishes.
			ProfileSettings existProfile = getProfileById(profile.getUDDINumber(), profile.getEventID());	
			
			SQLiteDatabase db = this.getWritableDatabase();
			
			String query;
			if(existProfile == null) 
			{
				//INSERT Query
				query = "INSERT INTO PROFILESETTINGS Values ('"
								  + escapeSql(profile.getName()) + "', '"
								  + escapeSql(profile.getMobileNumber()) + "' , '"
								  + escapeSql(profile.getEmailAddress()) + "','"							  
								  + escapeSql(profile.getDescription())+ "',"
								  + profile.getExhibitorID() + ",'"
								  + escapeSql(profile.getExhibitorName()) + "','"
								  + escapeSql(profile.getUDDINumber()) + "',"
								  + profile.getIsActivate() + ","
								  + profile.getEventID() + ","
								  + profile.getVisitorID() + ","
								  + "'" + escapeSql(profile.getTicketPdfURL()) + "'" + 
						")";	
			}
			else
			{				
				//Update Query
				query = "UPDATE PROFILESETTINGS SET "
						  + "NAME = '" + escapeSql(profile.getName()) + "', "
						  + "MOBILENUMBER ='" + escapeSql(profile.getMobileNumber())  + "',"
						  + "EMAILADDRESS ='" + escapeSql(profile.getEmailAddress())  + "',"							  
						  + "DESCRIPTION ='" + escapeSql(profile.getDescription()) + "',"
						  + "EXHIBITORID ="  + profile.getExhibitorID() + " , " 
						  + "EXHIBITORNAME ='" + escapeSql(profile.getExhibitorName()) + "', "
						  + "ACTIVATED ='" + profile.getIsActivate() + "', "
						  + "VISITORID =" + profile.getVisitorID() + ", "
						  + "VISITORTICKETURL ='" + escapeSql(profile.getTicketPdfURL()) + "'" +
						" WHERE EVENTID = " + profile.getEventID() + " AND UDDINUMBER"
						+ " ='" + escapeSql(profile.getUDDINumber()) + "'";
			}
			
			db.execSQL(query);
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : addProfileSettings ", ex.getMessage());
		}
		
		return true;
	}
	
	// Get Profile settings for an Event
	public ProfileSettings getProfileById(String UDDINumber, int eventID) {
		// Returns a profile only when exactly one row matches; with no match, duplicates or an
		// error it returns null.
		ProfileSettings profile = null;
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			
			String selectQuery = "SELECT * FROM PROFILESETTINGS WHERE UDDINUMBER='" + escapeSql(UDDINumber) + "' AND " 
			+ "EVENTID=" + eventID;
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {
					profile = new ProfileSettings();					
					
					profile.setName(cursor.getString(0));
					profile.setMobileNumber(cursor.getString(1));
					profile.setEmailAddress(cursor.getString(2));
					profile.setDescription(cursor.getString(3));
					profile.setExhibitorID(Integer.parseInt(cursor.getString(4)));
					profile.setExhibitorName(cursor.getString(5));
					profile.setUDDINumber(cursor.getString(6));
					profile.setIsActivate(Integer.parseInt(cursor.getString(7)));
					profile.setEventID(Integer.parseInt(cursor.getString(8)));
					// VISITORID is parsed as a long, which matches the long passed to
					// setVisitorID.
					profile.setVisitorID(Long.parseLong(cursor.getString(9)));
					profile.setTicketPdfURL(cursor.getString(10));
				}
			}
			
			cursor.close();
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : getProfileById ", ex.getMessage());
		}
		
		return profile;
	}
	
	/************ End: Profile Table Operation *****************/
	
	/************ Start: Meeting Details Table Operation *****************/
	// Get Meeting Details for an Exhibitor
	public MeetingDetails getMeetingDetailsById(int eventID, int exhibitorID) {
		// Returns details only for exactly one matching row. Errors are swallowed without logging
		// and also give null.
		MeetingDetails meetingDetails = null; 
		
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			
			String selectQuery = "SELECT * FROM MEETINGDETAILS WHERE EVENTID=" + eventID 
					+ " AND EXHIBITORID=" + exhibitorID;
			Cursor cursor = db.rawQuery(selectQuery, null);			
			
			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {
					meetingDetails = new MeetingDetails();					
					
					meetingDetails.setID(cursor.getString(0));
					meetingDetails.setID_EventMaster(Integer.parseInt(cursor.getString(1)));
					meetingDetails.setDeviceNumber(cursor.getString(2));
					meetingDetails.setID_ExhibitorMaster(Integer.parseInt(cursor.getString(3)));
					meetingDetails.setVisitor_Name(cursor.getString(4));
					meetingDetails.setEmailID(cursor.getString(5));
					meetingDetails.setContactNo(cursor.getString(6));
					meetingDetails.setDate(cursor.getString(7));
					// STATUS, ISNEWMESSAGE and ISMEETINGACCEPTED are not read from the row.
					meetingDetails.setComments(cursor.getString(8));
				}
			}

			cursor.close();
			db.close();
		} 
		catch (Exception ex) 
		{
		}
		
		return meetingDetails;
	}
	
	/********** Start: Synchronize Table Operation *****************/
	//Add Synchronize
	public void addSynchronize(Synchronize objSynchronize) {
		// Appends a row without checking for an existing one; getSynchronize and UpdateSynchronize
		// can be used to check or update instead.
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			
			String query = "INSERT INTO SYNCHRONIZE (" 
						   + "EVENTID," 
						   + "LASTMODIFIED) VALUES (" +
						   objSynchronize.getEventID() + ",'" + 
						   escapeSql(objSynchronize.getLastModifiedDate()) + "')";
			
			db.execSQL(query);
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : addSynchronize ", ex.getMessage());		
		}
	}
	
	//Get Synchronize
	public Synchronize getSynchronize(int eventID)
	{
		// Returns the first row for the event, or null when there is none or the query fails.
		Synchronize objSynchronize = null;
		try
		{
			String selectQuery = "SELECT * FROM SYNCHRONIZE WHERE EVENTID=" + eventID;
			
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
	
			if (cursor.moveToFirst()) {
				objSynchronize = new Synchronize();
				objSynchronize.setID(Integer.parseInt(cursor.getString(0)));
				objSynchronize.setEventID(Integer.parseInt(cursor.getString(1)));
				objSynchronize.setLastModifiedDate(cursor.getString(2));
				
				cursor.close();
			}
			else
			{
				cursor.close();
				db.close();
			}			
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : getSynchronize ", ex.getMessage());		
		}
		
		return objSynchronize;
	}
	
	//Update Synchronize
	public boolean UpdateSynchronize(Synchronize objSynchronize) {
		// Changes LASTMODIFIED on every row for the event; if no row exists it changes nothing and
		// still returns true.
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			
			String updateQuery = "UPDATE SYNCHRONIZE SET " +  
			"LASTMODIFIED =" + "'" + escapeSql(objSynchronize.getLastModifiedDate()) + "'" +  
			" WHERE EVENTID=" + objSynchronize.getEventID(); 
			
			db.execSQL(updateQuery);
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : UpdateSynchronize", ex.getMessage());
			return false;
		}
		
		return true;
	}
	
	/********** End: Synchronize Table Operation *****************/
	
	/********** Start: Visitor Tracking Table Operation *****************/
	public void addVisitorTracking(VisitorTrackingDetails pVisitorTrackingDetails)
	{
		// SYNCSTATUS is bound to 0, so the new row appears in getVisitorTracking until it is
		// marked or deleted.
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();

			String query = "INSERT INTO VISITORTRACKING (DEVICENUMBER,ID_HALLS,ID_TRADEFAIR,CREATEDATETIME,ID_VISITOR,SYNCSTATUS) "
			        + " Values (?,?,?,?,?,?)"; 		    

			SQLiteStatement statement = db.compileStatement(query);

			statement.bindString(1, pVisitorTrackingDetails.getDeviceNumber());
			statement.bindLong(2, pVisitorTrackingDetails.getID_Halls());
			statement.bindLong(3, pVisitorTrackingDetails.getID_TradeFair());
			statement.bindString(4, pVisitorTrackingDetails.getCreateDateTime());
			statement.bindLong(5, pVisitorTrackingDetails.getID_Visitor());
			statement.bindLong(6, 0);

			statement.executeInsert();

			db.close();
		}
    	catch (Exception ex)
		{
			Log.i("DatabaseHandler : addVisitorTracking ", ex.getMessage());
		}
		
	}
	
	//Update Synchronize for Visitor Tracking
	public void UpdateVisitorTracking_Status(long VisitorTrackingID) {
		// Setting SYNCSTATUS to 1 keeps the row but removes it from getVisitorTracking.
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			
			String updateQuery = "UPDATE VISITORTRACKING SET " +  
			"SYNCSTATUS =1" +    
			" WHERE ID=" + VisitorTrackingID; 
			
			db.execSQL(updateQuery);
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : UpdateVisitorTracking ", ex.getMessage());
		}		
	}

	/**
	 * Removes the row entirely, unlike UpdateVisitorTracking_Status, which only flags it.
	 */
	public void DeleteVisitorTrackingByID(long VisitorTrackingID)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			String deleteQuery = "DELETE FROM VISITORTRACKING WHERE ID=" + VisitorTrackingID;
			db.execSQL(deleteQuery);
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : DeleteVisitorTrackingByID ", ex.getMessage());
		}
	}
	
	/**
	 * Returns only rows still waiting to sync; each object gets SyncStatus false to match the
	 * filter.
	 */
	public ArrayList<VisitorTrackingDetails> getVisitorTracking() {
		ArrayList<VisitorTrackingDetails> lstVisitorTracking = new ArrayList<VisitorTrackingDetails>();
		try
		{
			// Select All Query
			String selectQuery = "SELECT * FROM VISITORTRACKING WHERE SYNCSTATUS = 0" ;
			
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
	
			if (cursor.moveToFirst()) {
				do {
					VisitorTrackingDetails objVisitorTrackingDetails = new VisitorTrackingDetails();
					objVisitorTrackingDetails.setID(Integer.parseInt(cursor.getString(0)));
					objVisitorTrackingDetails.setDeviceNumber(cursor.getString(1));
					objVisitorTrackingDetails.setID_Halls(Integer.parseInt(cursor.getString(2)));
					objVisitorTrackingDetails.setID_TradeFair(Integer.parseInt(cursor.getString(3)));
					objVisitorTrackingDetails.setCreateDateTime(cursor.getString(4));
					objVisitorTrackingDetails.setID_Visitor(Integer.parseInt(cursor.getString(5)));
					objVisitorTrackingDetails.setSyncStatus(false);
					
					lstVisitorTracking.add(objVisitorTrackingDetails);	
				} while (cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : getVisitorTracking " , ex.getMessage());
		}
		
		return lstVisitorTracking;
	}
	
	/********** End: Visitor Tracking Table Operation *****************/
	
	/************ Start: Enterprise Details Operation *****************/
	
	public void addEnterpriseDetails(EnterpriseDetails objEnterprise)
	    {
	        // Replaces the single row. The ID is bound from the object, and a null text field
	        // makes bindString throw after the delete has already run.
	        try
	        {
	            String delquery = "DELETE FROM ENTERPRISEDETAILS";
	            SQLiteDatabase db = this.getWritableDatabase();
	            db.execSQL(delquery);
	            db.close();

	            db = this.getWritableDatabase();

	            String query = "INSERT INTO ENTERPRISEDETAILS Values (?,?,?,?,?,?,?)";

	            SQLiteStatement statement = db.compileStatement(query);

	            statement.bindLong(1, objEnterprise.getEnterpriseDetails_ID());
	            statement.bindString(2, objEnterprise.getContentTitle());
	            statement.bindString(3, objEnterprise.getContent1());
	            statement.bindString(4, objEnterprise.getContent2());
	            statement.bindString(5, objEnterprise.getContent3());
	            statement.bindString(6, objEnterprise.getAddress());
	            statement.bindString(7, objEnterprise.getImagePath());            

	            statement.executeInsert();

	            db.close();
	        }
	        catch (Exception ex)
	        {
	        	Log.i("DatabaseHandler : addEnterprisedetails ", ex.getMessage());
	        }

	    }
	
	 /**
	  * Reads the first row only and returns null when the table is empty.
	  */
	 public EnterpriseDetails getEnterpriseDetails()
	    {
	        EnterpriseDetails EnterpriseData = null;

	        try
	        {
	            String selectQuery = "SELECT * FROM ENTERPRISEDETAILS";

	            SQLiteDatabase db = this.getWritableDatabase();
	            Cursor cursor = db.rawQuery(selectQuery, null);

	            if (cursor.moveToFirst())
	            {
	                EnterpriseData = new EnterpriseDetails();

	                EnterpriseData.setEnterpriseDetails_ID(Integer.parseInt(cursor.getString(0)));
	                EnterpriseData.setContentTitle(cursor.getString(1));
	                EnterpriseData.setContent1(cursor.getString(2));
	                EnterpriseData.setContent2(cursor.getString(3));
	                EnterpriseData.setContent3(cursor.getString(4));
	                EnterpriseData.setAddress(cursor.getString(5));
	                EnterpriseData.setImagePath(cursor.getString(6));                
	                
	            }
	            cursor.close();
	            db.close();
	        }
	        catch (Exception ex)
	        {
	            Log.i("DatabaseHandler : getEnterprisedetails ", ex.getMessage());
	        }
	        return EnterpriseData;
	    }

	/************ End: Enterprise  Details Operation *****************/
	/************ Start: Modified Details Operation *****************/

	public void addModifiedDate()
	{
		// The value comes from the static LatestVersionDetails date, not from a parameter. A null
		// date makes bindString throw after the table has been emptied.
		try
		{
			String delquery = "DELETE FROM MODIFIEDDATE";
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(delquery);
			db.close();

			db = this.getWritableDatabase();

			String query = "INSERT INTO MODIFIEDDATE Values (?)";

			SQLiteStatement statement = db.compileStatement(query);

			statement.bindString(1, LatestVersionDetails.getDate());

			statement.executeInsert();

			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : addModifiedDate ", ex.getMessage());
		}
	}

	/**
	 * The stored date is passed on by calling LatestVersionDetails.setDate. An empty table leaves
	 * that static value unchanged.
	 */
	public String getModifiedDate()
	{
		String modifieddate = null;
		try
		{
			String selectQuery = "SELECT * FROM MODIFIEDDATE";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst())
			{
				LatestVersionDetails.setDate(cursor.getString(0));
			}
			cursor.close();
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : getModifiedDate ", ex.getMessage());
		}
		return modifieddate;

	}

	/************ End: Modified Date Table Operation *****************/

	/************ Start: Information Exchange Table Operations *****************/

	public boolean addInformationExchange(InformationExchange objInfoExchange) {

		// Appends one pair. An insert error is caught inside, and the result stays true.
		boolean blnResult = true;
		try

		{

			SQLiteDatabase db = this.getWritableDatabase();
			String query = "INSERT INTO INFORMATIONEXCHANGE (ID_VISITOR,ID_EXHIBITOR) Values (?,?)";

			SQLiteStatement statement = db.compileStatement(query);
			try {

				statement.bindLong(1, objInfoExchange.getVisitorID());
				statement.bindLong(2, objInfoExchange.getExhibitorID());
				statement.executeInsert();
				db.close();
			} catch (Exception ex) {
				db.close();
			}

		}

		catch (Exception ex) {
			blnResult = false;
			Log.i("DatabaseHandler : addInformationExchange ", ex.getMessage());
		}

		return blnResult;
	}

	/**
	 * Returns every stored pair, in whatever order SQLite returns them.
	 */
	public ArrayList<InformationExchange> getInformationExchange() {
		ArrayList<InformationExchange> lstExchangeInfo = new ArrayList<InformationExchange>();
		try
		{
			String selectQuery = "SELECT * FROM INFORMATIONEXCHANGE";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {
					InformationExchange objInfoExchange = new InformationExchange();

					objInfoExchange.setID(Integer.parseInt(cursor.getString(0)));
					objInfoExchange.setVisitorID(Integer.parseInt(cursor.getString(1)));
					objInfoExchange.setExhibitorID(Integer.parseInt(cursor.getString(2)));

					lstExchangeInfo.add(objInfoExchange);

				} while (cursor.moveToNext());

			}
			cursor.close();
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : getInformationExchange ", ex.getMessage());
		}
		// return information exchange list
		return lstExchangeInfo;
	}

	//Delete Information Exchange
	public void deleteExchangeInfo() {

		// Removes all pairs, so any pair not read through getInformationExchange before this call
		// is lost.
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			String deleteQuery = "DELETE FROM INFORMATIONEXCHANGE";
			db.execSQL(deleteQuery);
			db.close();
		}
		catch (Exception ex)
		{
			Log.i("DatabaseHandler : deleteExchangeInfo ", ex.getMessage());
		}
	}

	/************ End : Information Exchange Table Operations *****************/

	/************ Start : Dynamic Messages Table Operations *****************/

	public boolean addDynamicMessages(ArrayList<DynamicMessages> lstMessages) {

		// Replaces the messages of every event at once. A message that fails to bind is skipped,
		// and the result stays true.
		boolean blnResult = true;
		try

		{

			// Delete all Data
			String delquery = "DELETE FROM DYNAMICMESSAGES";

			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(delquery);
			db.close();

			for (DynamicMessages objMessages : lstMessages) {

				db = this.getWritableDatabase();

				String query = "INSERT INTO DYNAMICMESSAGES"
						+ " Values (?,?,?,?,?,?,?)";

				SQLiteStatement statement = db.compileStatement(query);
				try {
					statement.bindLong(1, objMessages.getId());
					statement.bindLong(2, objMessages.getMsg_Id());
					statement.bindLong(3, objMessages.getEventId());
					statement.bindString(4, objMessages.getMessage_Description());
					statement.bindString(5, objMessages.getImage_path());
					statement.bindString(6, objMessages.getPdf_path());
					statement.bindLong(7, objMessages.getIsFloorPlan());

					statement.executeInsert();

					db.close();

				}catch(Exception ex)
				{
					db.close();
				}
			}

		}
		catch (Exception ex) {
			blnResult = false;
			Log.i("DatabaseHandler : addDynamicMessages ", ex.getMessage());
		}

		return blnResult;
	}

	/**
	 * Returns the floor-plan message only when exactly one row has ISFLOORPLAN 1 for the event;
	 * with zero or several it returns null.
	 */
	public DynamicMessages getpdfpath(int eventID) {
		DynamicMessages objmessages = null;

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String selectQuery = "SELECT * FROM DYNAMICMESSAGES"
					+ " WHERE ISFLOORPLAN = 1 " + "AND "
					+ "ID_EVENT=" + eventID ;
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {
					objmessages = new DynamicMessages();

					objmessages.setId(Integer.parseInt(cursor.getString(0)));
					objmessages.setMsg_Id(Integer.parseInt(cursor.getString(1)));
					objmessages.setEventId(Integer.parseInt(cursor.getString(2)));
					objmessages.setMessage_Description(cursor.getString(3));
					objmessages.setImage_path(cursor.getString(4));
					objmessages.setPdf_path(cursor.getString(5));
					objmessages.setIsFloorPlan(Integer.parseInt(cursor.getString(6)));

				}
			}

			cursor.close();
			db.close();
		} catch (Exception ex) {
			Log.i("DatabaseHandler : getpdfpath ", ex.getMessage());
		}

		// return floor plan message
		return objmessages;
	}

	/**
	 * Counts the messages of all events together. Errors are swallowed and give 0.
	 */
	public int getMessages_Count()
	{
		int result = 0;
		try
		{
			String selectQuery = "SELECT COUNT(*) FROM DYNAMICMESSAGES";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			if (cursor.moveToFirst()) {
			  result = cursor.getInt(0);
			} 
			cursor.close();
			db.close();
		}
		catch (Exception ex)
		{
		}
		
		return result;
	}
}
