/*
 * Stores a snapshot of the app's content in a local SQLite database and reads it back as DTOs.
 * onCreate builds six tables defined here and asks four news DAO classes to create their own
 * tables on the same handle. onUpgrade drops those six tables and four more named tables, then
 * reruns onCreate, so a version bump discards the stored rows. save(Singleton) empties the six
 * local tables and then writes settings, photos, social links, the special item and the sync time,
 * in that order. Each writer and reader opens its own database handle and closes it before
 * returning; readers fall back to a fresh DTO, an empty list or "" when their table has no rows.
 */
package com.renvetia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renvetia.db.dao.AutomaticNewsDAO;
import com.renvetia.db.dao.FacebookDAO;
import com.renvetia.db.dao.ManualNewsDAO;
import com.renvetia.db.dao.TwitterDAO;
import com.renvetia.dto.BaseNewsDTO;
import com.renvetia.dto.NewsDTO;
import com.renvetia.dto.PhotoDTO;
import com.renvetia.dto.SettingsDTO;
import com.renvetia.dto.SocialDTO;
import com.renvetia.dto.SpecialDTO;
import com.renvetia.utils.Singleton;

import java.util.ArrayList;
import java.util.List;

public class DbAdapter extends SQLiteOpenHelper {
	
	 /**
	  * SQLiteOpenHelper compares this with the version stored in the file; raising it makes
	  * onUpgrade run on existing installs, which drops and recreates the tables.
	  */
	 private static final int DATABASE_VERSION = 4;	 
	 /**
	  * File name handed to SQLiteOpenHelper; the same name always opens the same database.
	  */
	 private static final String DATABASE_NAME = "company";
	 private static final String TABLE_SETTINGS = "settings";
	 private static final String TABLE_NEWS = "news";
	 private static final String TABLE_PHOTOS = "photos";
	 private static final String TABLE_SOCIAL = "social";
	 private static final String TABLE_SPECIAL = "special";
	 private static final String TABLE_JOURNAL_SYNC = "journal_sync";
	 
	 
	 /**
	  * Settings column names; createSettingsTable, saveSettings and getSettings all refer to
	  * columns through these constants, so a rename must be made in all three and needs a schema
	  * version bump.
	  */
	 private static final String KEY_SETTINGS_ID = "id";
	 private static final String KEY_SETTINGS_BACKGROUND = "background";
	 private static final String KEY_SETTINGS_ANIMATION = "animation";
	 private static final String KEY_SETTINGS_LOGO = "logo";
	 private static final String KEY_SETTINGS_LOGO_STYLE = "logo_style";
	 private static final String KEY_SETTINGS_MENU_MODE = "menu_mode";
	 private static final String KEY_SETTINGS_NAME = "name";
	 private static final String KEY_SETTINGS_SLOGAN = "slogan";
	 private static final String KEY_SETTINGS_NEWS_MODE = "news_mode";
	 private static final String KEY_SETTINGS_ADDRESS = "address";
	 private static final String KEY_SETTINGS_PHONE = "phone";
	 private static final String KEY_SETTINGS_EMAIL = "email";
	 private static final String KEY_SETTINGS_LAT = "lat";
	 private static final String KEY_SETTINGS_LNG = "lng";
	 private static final String KEY_SETTINGS_DATE = "date";
	 private static final String KEY_SETTINGS_FORM_FIELD_1 = "form_field_1";
	 private static final String KEY_SETTINGS_FORM_FIELD_2 = "form_field_2";
	 private static final String KEY_SETTINGS_FORM_FIELD_3 = "form_field_3";
	 private static final String KEY_SETTINGS_FORM_EMAIL = "form_email";
	 private static final String KEY_SETTINGS_FORM_THANK = "form_thank";
	 private static final String KEY_SETTINGS_CORNER = "corner";
	 private static final String KEY_SETTINGS_BUTTON_ACTIVE = "button_active";
	 private static final String KEY_SETTINGS_SECURITY_MENU = "security_menu";
	 private static final String KEY_SETTINGS_VIDEO = "video";
	 private static final String KEY_SETTINGS_RSS_LINK = "rss_link";
	 private static final String KEY_SETTINGS_SOCIAL_EMAIL = "social_email";
	 private static final String KEY_SETTINGS_SOCIAL_SITE = "social_site";
	 private static final String KEY_SETTINGS_SOCIAL_YOUTUBE = "social_youtube";
	 private static final String KEY_SETTINGS_SOCIAL_FACEBOOK = "social_facebook";
	 private static final String KEY_SETTINGS_SOCIAL_LINKEDIN = "social_linkedin";
	 private static final String KEY_SETTINGS_SOCIAL_TWITTER = "social_twitter";
	 private static final String KEY_SETTINGS_BUTTON_STATUS = "button_status";
	 private static final String KEY_GOOGLEPLAY_LINK = "googleplay";
	 private static final String KEY_APPSTORE_LINK = "appstore";
	
	 
	 /**
	  * Declared INTEGER PRIMARY KEY in createNewsTable, so SQLite assigns the id when an insert
	  * leaves it out.
	  */
	 private static final String KEY_NEWS_ID = "id";
	 private static final String KEY_NEWS_TEXT = "text";
	 
	 /**
	  * INTEGER PRIMARY KEY as well; savePhotos never supplies it, so SQLite assigns each photo its
	  * id.
	  */
	 private static final String KEY_PHOTOS_ID = "id";
	 private static final String KEY_PHOTOS_NAME = "name";
	 private static final String KEY_PHOTOS_DESCRIPTION = "description";
	 
	 private static final String KEY_SPECIAL_HEADER = "special_header";
	 private static final String KEY_SPECIAL_THUMB_IMG = "special_thumb_img";
	 private static final String KEY_SPECIAL_IMAGE = "special_image";
	 private static final String KEY_SPECIAL_TEXT = "special_text";
	 private static final String KEY_SPECIAL_URL = "special_url";
	 
	 /**
	  * The social table pairs each link column with an INTEGER status column that saveSocial fills
	  * with 1 or 0.
	  */
	 private static final String KEY_SOCIAL_EMAIL = "social_email";
	 private static final String KEY_SOCIAL_EMAIL_STATUS = "social_email_status";
	 private static final String KEY_SOCIAL_LINKEDIN = "social_linkedin";
	 private static final String KEY_SOCIAL_LINKEDIN_STATUS = "social_linkedin_status";
	 private static final String KEY_SOCIAL_FACEBOOK = "social_facebook";
	 private static final String KEY_SOCIAL_FACEBOOK_STATUS = "social_facebook_status";
	 private static final String KEY_SOCIAL_TWITTER = "social_twitter";
	 private static final String KEY_SOCIAL_TWITTER_STATUS = "social_twitter_status";
	 /**
	  * The literal here is the real column name used by create, save and read alike; changing it
	  * alters the schema and needs a version bump.
	  */
	 private static final String KEY_SOCIAL_YOUTUBE = "social_yoututbe";
	 private static final String KEY_SOCIAL_YOUTUBE_STATUS = "social_youtube_status";
	 private static final String KEY_SOCIAL_WEBSITE = "social_website";
	 private static final String KEY_SOCIAL_WEBSITE_STATUS = "social_website_status";
	 
	 /**
	  * Only column of the journal sync table, which has no key; save clears the table before
	  * inserting, so after save it holds one row.
	  */
	 private static final String KEY_JOURNAL_SYNC_TIME = "time";
	 
	 private static final String TAG = "DB_ADAPTER";
	
	 /**
	  * The database file is not opened here; SQLiteOpenHelper opens it, and runs onCreate or
	  * onUpgrade, on the first getWritableDatabase or getReadableDatabase call.
	  */
	 public DbAdapter(Context context)
	 {
		 super(context, DATABASE_NAME, null, DATABASE_VERSION);
	 }
	 
	/**
	 * Called by SQLiteOpenHelper when the file has no schema yet, and by onUpgrade after its
	 * drops; the plain CREATE TABLE statements would fail if any table already existed.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createSettingsTable(db);
		createNewsTable(db);
		createPhotosTable(db);
		createSocialTable(db);
		createSpecialTable(db);
		createJournalSyncTable(db);
		// The four news DAOs define their own table schemas; creating them here is what lets
		// getNews query them later.
		FacebookDAO fbDao = new FacebookDAO();
		fbDao.createTable(db);
		TwitterDAO twDao = new TwitterDAO();
		twDao.createTable(db);
		ManualNewsDAO mnDao = new ManualNewsDAO();
		mnDao.createTable(db);
		AutomaticNewsDAO anDao = new AutomaticNewsDAO();
		anDao.createTable(db);
		
		
	}

	/**
	 * Drops every table before onCreate rebuilds them, whatever oldVersion and newVersion are; IF
	 * EXISTS keeps the drops from failing when an older schema never had a table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTINGS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PHOTOS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SOCIAL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPECIAL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_JOURNAL_SYNC);
		// The news DAO tables are dropped by literal names, which have to match the names those
		// DAOs use in createTable, or onCreate will fail on an existing table.
		db.execSQL("DROP TABLE IF EXISTS TWITTER_NEWS");
		db.execSQL("DROP TABLE IF EXISTS FACEBOOK_NEWS");
		db.execSQL("DROP TABLE IF EXISTS MANUAL_NEWS");
		db.execSQL("DROP TABLE IF EXISTS AUTOMATIC_NEWS");
		
	   // Create tables again
	   onCreate(db);

	}
	
	  /**
	   * A single TEXT column holding the time string from save; getLastUpdate reads it back.
	   */
	  private void createJournalSyncTable(SQLiteDatabase db){

		   String CREATE_TABLE =   "CREATE TABLE " + TABLE_JOURNAL_SYNC +
				   "(" +
				   KEY_JOURNAL_SYNC_TIME + " TEXT " +
				   ")";
		   db.execSQL(CREATE_TABLE);
		
	}
	
	/**
	 * Apart from the id, every column is TEXT, so booleans and enums are stored as strings and
	 * parsed back in getSettings.
	 */
	private void createSettingsTable(SQLiteDatabase db){

		   String CREATE_SETTINGS_TABLE =    "CREATE TABLE " + TABLE_SETTINGS +
			   "(" +
			   KEY_SETTINGS_ID + " INTEGER PRIMARY KEY," +
			   KEY_SETTINGS_BACKGROUND + " TEXT," +
			   KEY_SETTINGS_ANIMATION+ " TEXT," +
			   KEY_SETTINGS_LOGO + " TEXT," +
			   KEY_SETTINGS_LOGO_STYLE + " TEXT," +
			   KEY_SETTINGS_MENU_MODE + " TEXT," +
			   KEY_SETTINGS_NAME + " TEXT," +
			   KEY_SETTINGS_SLOGAN + " TEXT," +
			   KEY_SETTINGS_VIDEO + " TEXT," +
			   KEY_SETTINGS_NEWS_MODE + " TEXT," +
			   KEY_SETTINGS_RSS_LINK + " TEXT," +
			   KEY_SETTINGS_ADDRESS + " TEXT," +
			   KEY_SETTINGS_PHONE + " TEXT," +
			   KEY_SETTINGS_EMAIL + " TEXT," + 
			   KEY_SETTINGS_LAT + " TEXT," + 
			   KEY_SETTINGS_LNG + " TEXT," + 
			   KEY_SETTINGS_SOCIAL_EMAIL + " TEXT," +
			   KEY_SETTINGS_SOCIAL_SITE + " TEXT," +
			   KEY_SETTINGS_SOCIAL_YOUTUBE + " TEXT," +
			   KEY_SETTINGS_SOCIAL_FACEBOOK+ " TEXT," +
			   KEY_SETTINGS_SOCIAL_LINKEDIN+ " TEXT," + 
			   KEY_SETTINGS_SOCIAL_TWITTER + " TEXT," +
			   KEY_SETTINGS_DATE + " TEXT," +
			   KEY_SETTINGS_FORM_FIELD_1 + " TEXT," +
			   KEY_SETTINGS_FORM_FIELD_2 + " TEXT," +
			   KEY_SETTINGS_FORM_FIELD_3 + " TEXT," +
			   KEY_SETTINGS_FORM_EMAIL + " TEXT," +
			   KEY_GOOGLEPLAY_LINK + " TEXT," +
			   KEY_APPSTORE_LINK + " TEXT," + 
			   KEY_SETTINGS_CORNER + " TEXT," + 
			   KEY_SETTINGS_FORM_THANK + " TEXT, " +
			   KEY_SETTINGS_BUTTON_ACTIVE + " TEXT," + 
			   KEY_SETTINGS_SECURITY_MENU + " TEXT," + 
			   KEY_SETTINGS_BUTTON_STATUS + " TEXT)";
		   db.execSQL(CREATE_SETTINGS_TABLE);
		   
	}
	
	 /**
	  * No key column; saveSpecial writes a single row and getSpecial reads only the first row.
	  */
	 private void createSpecialTable(SQLiteDatabase db){

		   String CREATE_SPECIAL_TABLE = "CREATE TABLE " + TABLE_SPECIAL +
			   "(" + 
			   KEY_SPECIAL_HEADER + " TEXT, " +
			   KEY_SPECIAL_TEXT + " TEXT, " +
			   KEY_SPECIAL_IMAGE + " TEXT, " +
			   KEY_SPECIAL_THUMB_IMG + " TEXT, " +
			   KEY_SPECIAL_URL + " TEXT)";
		   db.execSQL(CREATE_SPECIAL_TABLE);
		   
	}
	
	 /**
	  * Link columns are TEXT and status columns INTEGER, so getSocial can read each status with
	  * getInt.
	  */
	 private void createSocialTable(SQLiteDatabase db){
		   String CREATE_SOCIAL_TABLE = "CREATE TABLE " + TABLE_SOCIAL +
				   "(" + 
				   KEY_SOCIAL_EMAIL + " TEXT, " +
				   KEY_SOCIAL_EMAIL_STATUS + " INTEGER, " +
				   KEY_SOCIAL_LINKEDIN + " TEXT, " +
				   KEY_SOCIAL_LINKEDIN_STATUS + " INTEGER, " +
				   KEY_SOCIAL_FACEBOOK + " TEXT, " +
				   KEY_SOCIAL_FACEBOOK_STATUS + " INTEGER, " +
				   KEY_SOCIAL_TWITTER + " TEXT, " +
				   KEY_SOCIAL_TWITTER_STATUS + " INTEGER, " +
				   KEY_SOCIAL_YOUTUBE + " TEXT, " +
				   KEY_SOCIAL_YOUTUBE_STATUS + " INTEGER, " +
				   KEY_SOCIAL_WEBSITE + " TEXT, " +
				   KEY_SOCIAL_WEBSITE_STATUS + " INTEGER)";
			   db.execSQL(CREATE_SOCIAL_TABLE);
		   
	}
	
	 /**
	  * Only an id and a text column.
	  */
	 private void createNewsTable(SQLiteDatabase db){
		   String CREATE_NEWS_TABLE =    "CREATE TABLE " + TABLE_NEWS +
			   "(" +
			   KEY_NEWS_ID + " INTEGER PRIMARY KEY," + // Define a primary key
			   KEY_NEWS_TEXT + " TEXT)";
			   db.execSQL(CREATE_NEWS_TABLE);
			   
	}
	
	/**
	 * Rows are written by savePhotos and read back in cursor order by getPhotos.
	 */
	private void createPhotosTable(SQLiteDatabase db){
		   String CREATE_PHOTOS_TABLE =    "CREATE TABLE " + TABLE_PHOTOS +
				"(" +
				KEY_PHOTOS_ID + " INTEGER PRIMARY KEY," + // Define a primary key
				KEY_PHOTOS_NAME + " TEXT," +
				KEY_PHOTOS_DESCRIPTION + " TEXT)";
		   db.execSQL(CREATE_PHOTOS_TABLE);
		   
	}
	
	/**
	 * Replaces all stored content with the given snapshot; the news DAO tables are not cleared
	 * here.
	 */
	public void save(Singleton data) {
		// One handle runs all six deletes, then closes before the savers run, since each saver
		// opens its own handle.
		SQLiteDatabase db = this.getWritableDatabase();		
		db.execSQL("DELETE FROM "+ TABLE_SETTINGS);
		db.execSQL("DELETE FROM "+ TABLE_NEWS);
		db.execSQL("DELETE FROM "+ TABLE_PHOTOS);
		db.execSQL("DELETE FROM "+ TABLE_SOCIAL);
		db.execSQL("DELETE FROM "+ TABLE_SPECIAL);
		db.execSQL("DELETE FROM "+ TABLE_JOURNAL_SYNC);		
		db.close();
		
		// Each saver is a separate write with no enclosing transaction, so if a later one throws,
		// the tables written before it keep their new rows.
		saveSettings(data.getmSettings());
		
		savePhotos(data.getmPhotos());
		saveSocial(data.getmSocial());
		saveSpecial(data.getmSpecial());
		saveJournalSync(data.getLastUpdate());
	}
	
	/**
	 * Inserts a row without deleting first; called on its own, it adds to the rows already
	 * present, and getLastUpdate reads only the first row the query returns.
	 */
	public void saveJournalSync(String timeSync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_JOURNAL_SYNC_TIME, timeSync);
		db.insert(TABLE_JOURNAL_SYNC, null, values);
		db.close();
	}
	
	/**
	 * Writes one settings row without an id, so SQLite assigns it; getSettings then parses that id
	 * back.
	 */
	private void saveSettings(SettingsDTO settings){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Stored as the text "true" or "false"; getSettings reads it with Boolean.parseBoolean,
		// which gives false for any other text.
		values.put(KEY_SETTINGS_SECURITY_MENU, Boolean.toString(settings.isSecurityMenu()));
		values.put(KEY_SETTINGS_BACKGROUND, settings.getmBackground());
		values.put(KEY_SETTINGS_ANIMATION, settings.getmAnimation());
		values.put(KEY_SETTINGS_LOGO, settings.getmLogo());
		// getSettings reads this back with LogoStyle.valueOf, which needs the exact constant name,
		// so the stored text must equal that name.
		values.put(KEY_SETTINGS_LOGO_STYLE, settings.getmLogoStyle().toString());
		// Every mode other than CLASSIC and MODERN_WHITE, null included, is stored as "MODERN";
		// getSettings maps the text back the same way, so a null mode comes back as
		// MenuMode.MODERN.
		SettingsDTO.MenuMode mode = settings.getmMenuMode();
		String modeStr;
		if(mode == SettingsDTO.MenuMode.CLASSIC)
			modeStr = "CLASSIC";
		else if(mode == SettingsDTO.MenuMode.MODERN_WHITE)
			modeStr = "MODERN_WHITE";
		else
			modeStr = "MODERN"; 
		
		values.put(KEY_SETTINGS_MENU_MODE, modeStr);
		values.put(KEY_SETTINGS_NAME, settings.getmName());
		values.put(KEY_SETTINGS_SLOGAN, settings.getmSlogan());
		values.put(KEY_SETTINGS_VIDEO, settings.getmVideo());
		// getSettings compares this text with four fixed literals; text matching none of them
		// leaves the DTO's news mode unset on reading.
		values.put(KEY_SETTINGS_NEWS_MODE, settings.get_news_mode().toString());
		values.put(KEY_SETTINGS_RSS_LINK, settings.getmRssLink());
		values.put(KEY_SETTINGS_ADDRESS, settings.getmAddress());
		values.put(KEY_SETTINGS_PHONE, settings.getmPhone());
		values.put(KEY_SETTINGS_EMAIL, settings.getmEmail());
		values.put(KEY_SETTINGS_LAT, settings.getmLat());
		values.put(KEY_SETTINGS_LNG, settings.getmLng());
		
		values.put(KEY_SETTINGS_SOCIAL_EMAIL, settings.getmSocialEmail());
		values.put(KEY_SETTINGS_SOCIAL_SITE, settings.getmSocialSite());
		values.put(KEY_SETTINGS_SOCIAL_YOUTUBE, settings.getmSocialYoutube());
		values.put(KEY_SETTINGS_SOCIAL_FACEBOOK, settings.getmSocialFacebook());
		values.put(KEY_SETTINGS_SOCIAL_LINKEDIN, settings.getmSocialLinkedin());
		values.put(KEY_SETTINGS_SOCIAL_TWITTER, settings.getmSocialTwitter());		
		values.put(KEY_SETTINGS_DATE, settings.getmDate());		
		values.put(KEY_SETTINGS_FORM_FIELD_1, settings.getmFormField1());	
		values.put(KEY_SETTINGS_FORM_FIELD_2, settings.getmFormField2());	
		values.put(KEY_SETTINGS_FORM_FIELD_3, settings.getmFormField3());		
		values.put(KEY_SETTINGS_FORM_EMAIL, settings.get_form_email());	
		values.put(KEY_SETTINGS_FORM_THANK, settings.get_form_thank());
		values.put(KEY_GOOGLEPLAY_LINK, settings.get_googleplay_link());	
		values.put(KEY_APPSTORE_LINK, settings.get_appstore_link());
		values.put(KEY_SETTINGS_CORNER, settings.getmCorner());
		values.put(KEY_SETTINGS_BUTTON_ACTIVE, settings.getmButtonActive());		
		// Written to the button status column, which getSettings passes back to
		// setIsCompanyButtonActive as a string.
		values.put(KEY_SETTINGS_BUTTON_STATUS, settings.getIsCompanyButtonActive());		
		
		db.insert(TABLE_SETTINGS, null, values);
		db.close();
	}
	@SuppressWarnings("unused")
	private void saveNews(ArrayList<NewsDTO> news){
		}
	
	
	/**
	 * Inserts one row per photo without an id, so SQLite numbers them; an empty list opens and
	 * closes the database and writes nothing.
	 */
	private void savePhotos(ArrayList<PhotoDTO> photos) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (PhotoDTO photo : photos) {
			ContentValues values = new ContentValues();
			values.put(KEY_PHOTOS_NAME, photo.getmName());
			values.put(KEY_PHOTOS_DESCRIPTION, photo.getmDescription()); 
			db.insert(TABLE_PHOTOS, null, values);
		}
		db.close();
	}

	/**
	 * Each boolean status is stored as 1 for true and 0 for false, e.g. an enabled email link
	 * gives a status of 1; getSocial passes the stored int to the matching setter.
	 */
	private void saveSocial(SocialDTO social){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_SOCIAL_EMAIL, social.getmEmailAddress());
		if(social.ismEmailStatus())
			values.put(KEY_SOCIAL_EMAIL_STATUS, 1);
		else
			values.put(KEY_SOCIAL_EMAIL_STATUS, 0);
		values.put(KEY_SOCIAL_LINKEDIN, social.getmLinkedinURL());
		if(social.ismLinkedinStatus())
			values.put(KEY_SOCIAL_LINKEDIN_STATUS, 1);
		else
			values.put(KEY_SOCIAL_LINKEDIN_STATUS, 0);
		values.put(KEY_SOCIAL_FACEBOOK, social.getmFacebookURL());
		if(social.ismFacebookStatus()) 
			values.put(KEY_SOCIAL_FACEBOOK_STATUS, 1);
		else
			values.put(KEY_SOCIAL_FACEBOOK_STATUS, 0);
		values.put(KEY_SOCIAL_TWITTER, social.getmTwitterURL());
		if(social.ismTwitterStatus()) 
			values.put(KEY_SOCIAL_TWITTER_STATUS, 1);
		else
			values.put(KEY_SOCIAL_TWITTER_STATUS, 0);
		values.put(KEY_SOCIAL_YOUTUBE, social.getmYoutubeURL());
		if(social.ismYoutubeStatus()){ 
			values.put(KEY_SOCIAL_YOUTUBE_STATUS, 1);}
		else
			values.put(KEY_SOCIAL_YOUTUBE_STATUS, 0);
		values.put(KEY_SOCIAL_WEBSITE, social.getmWebSiteURL());
		if(social.ismWebSiteStatus())
			values.put(KEY_SOCIAL_WEBSITE_STATUS, 1);
		else
			values.put(KEY_SOCIAL_WEBSITE_STATUS, 0);
		db.insert(TABLE_SOCIAL, null, values);
		db.close();
	}
	
	/**
	 * Writes a single row; the DTO's text goes into the special_text column that getSpecial reads
	 * back through setmSpecials.
	 */
	private void saveSpecial(SpecialDTO special){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_SPECIAL_HEADER, special.getmHeader());
		values.put(KEY_SPECIAL_IMAGE, special.getmImg());
		values.put(KEY_SPECIAL_TEXT, special.getmSpecials());
		values.put(KEY_SPECIAL_THUMB_IMG, special.getmThumbImg());
		values.put(KEY_SPECIAL_URL, special.getmSpecialUrl());
		db.insert(TABLE_SPECIAL, null, values);
		db.close();
	}
	
	/**
	 * Reads only the first settings row; with an empty table the fresh SettingsDTO is returned
	 * with its own defaults.
	 */
	public SettingsDTO getSettings(){
		Log.d(TAG, "Gettting settings");
		SettingsDTO settings = new SettingsDTO();
		String query = "SELECT  * FROM " + TABLE_SETTINGS;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		if (cursor != null && cursor.moveToFirst())
	   {
		   	// parseBoolean turns the "true" or "false" text written by saveSettings back into a
		   	// boolean.
		   	settings.setIsSecurityMenu(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_SECURITY_MENU))));
			// The id column is INTEGER but is read as a string and parsed, so a stored 1 arrives
			// as "1" and is set as 1.
			settings.setmId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_ID))));
	        settings.setmBackground(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_BACKGROUND)));
	        settings.setmAnimation(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_ANIMATION)));
	        settings.setmLogo(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_LOGO)));
	        // valueOf throws IllegalArgumentException when the stored text is not a LogoStyle
	        // constant name.
	        settings.setmLogoStyle(SettingsDTO.LogoStyle.valueOf((cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_LOGO_STYLE)))));
	        // Reverses the mapping in saveSettings: "CLASSIC" and "MODERN_WHITE" map to their
	        // modes and any other text to MODERN.
	        if(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_MENU_MODE)).equals("CLASSIC"))
	        		settings.setmMenuMode(SettingsDTO.MenuMode.CLASSIC);
	        else if(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_MENU_MODE)).equals("MODERN_WHITE"))
        		settings.setmMenuMode(SettingsDTO.MenuMode.MODERN_WHITE);
	        else
	        	settings.setmMenuMode(SettingsDTO.MenuMode.MODERN);	        
	        settings.setmName(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_NAME)));
	        settings.setmSlogan(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_SLOGAN)));
	        settings.setmVideo(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_VIDEO)));
	        // This column is looked up with getColumnIndexOrThrow inside a try, so a missing
	        // column prints a stack trace and leaves the field unset instead of ending the read.
	        try{
	        	settings.setmButtonActive(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SETTINGS_BUTTON_ACTIVE)));	        
	        }catch(IllegalArgumentException e){
	        	e.printStackTrace();
	        }
	        // If none of the four literals matches, set_news_mode is not called and the DTO keeps
	        // its default mode.
	        if(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_NEWS_MODE)).equals("MANUAL"))
        		settings.set_news_mode(SettingsDTO.NewsMode.MANUAL);
	        else if(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_NEWS_MODE)).equals("FEED"))
	        	settings.set_news_mode(SettingsDTO.NewsMode.FEED);
	        else if(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_NEWS_MODE)).equals("FACEBOOK"))
	        	settings.set_news_mode(SettingsDTO.NewsMode.FACEBOOK);
	        else if(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_NEWS_MODE)).equals("TWITTER"))
	        	settings.set_news_mode(SettingsDTO.NewsMode.TWITTER);
	        settings.setmRssLink(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_RSS_LINK)));
	        settings.setmAddress(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_ADDRESS)));
	        settings.setmPhone(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_PHONE)));
	        settings.setmEmail(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_EMAIL)));	       
	        
	        settings.setmSocialEmail(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_SOCIAL_EMAIL)));
	        settings.setmSocialSite(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_SOCIAL_SITE)));
	        settings.setmSocialYoutube(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_SOCIAL_YOUTUBE)));
	        settings.setmSocialFacebook(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_SOCIAL_FACEBOOK)));
	        settings.setmSocialLinkedin(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_SOCIAL_LINKEDIN)));
	        settings.setmSocialEmail(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_SOCIAL_EMAIL)));
	        settings.setmSocialTwitter(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_SOCIAL_TWITTER)));	
	        settings.setmDate(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_DATE)));	        
	        settings.setmFormField1(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_FORM_FIELD_1)));
	        settings.setmFormField2(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_FORM_FIELD_2)));
	        settings.setmFormField3(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_FORM_FIELD_3)));
	        settings.set_form_email(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_FORM_EMAIL)));
	        settings.set_form_thank(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_FORM_THANK)));
	        settings.set_googleplay_link(cursor.getString(cursor.getColumnIndex(KEY_GOOGLEPLAY_LINK)));
	        settings.set_appstore_link(cursor.getString(cursor.getColumnIndex(KEY_APPSTORE_LINK)));
	        settings.setmCorner(cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_CORNER)));
	        settings.setIsCompanyButtonActive((cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_BUTTON_STATUS))));
	                        
	   }
		// The cursor is closed before the handle it was read from.
		cursor.close();
		db.close();
		
		return settings;
	}
	
	/**
	 * Picks the DAO for the given mode and returns its list; any other mode, null included,
	 * returns the empty list created first. The wildcard return type lets each DAO hand back its
	 * own list of BaseNewsDTO subclasses.
	 */
	public List<? extends BaseNewsDTO> getNews(SettingsDTO.NewsMode newsMode){
		List<? extends BaseNewsDTO> data = new ArrayList<BaseNewsDTO>();
		// A readable handle is enough here since the DAOs only select, and it is closed after the
		// chosen DAO has returned its list.
		SQLiteDatabase db = this.getReadableDatabase();
		if(newsMode == SettingsDTO.NewsMode.FACEBOOK){
			FacebookDAO dao = new FacebookDAO();
    		dao.selectData(db);
			data = dao.selectData(db);
		}else if(newsMode == SettingsDTO.NewsMode.FEED){
			AutomaticNewsDAO dao = new AutomaticNewsDAO();
    		dao.selectData(db);
    		data = dao.selectData(db);
		}else if(newsMode == SettingsDTO.NewsMode.MANUAL){
			ManualNewsDAO dao = new ManualNewsDAO();
    		dao.selectData(db);
    		data = dao.selectData(db);
		}else if(newsMode == SettingsDTO.NewsMode.TWITTER){
			TwitterDAO dao = new TwitterDAO();
			data = dao.selectData(db);
		}	
		db.close();
		
		return data;		
	}

	/**
	 * Returns every photo row in cursor order, or an empty list when the table is empty.
	 */
	public ArrayList<PhotoDTO> getPhotos(){
		 ArrayList<PhotoDTO> photos = new ArrayList<PhotoDTO>();
		 String query = "SELECT  * FROM " + TABLE_PHOTOS;
		 SQLiteDatabase db = this.getWritableDatabase();
		 Cursor cursor = db.rawQuery(query, null);
		 // moveToFirst is false for an empty result, which skips the do-while so it never reads a
		 // row that isn't there.
		 if (cursor.moveToFirst()) 
		 {
			 do{
				 PhotoDTO photo = new PhotoDTO();
				 // The id is read as a string and parsed to an int, as in getSettings.
				 photo.setmId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PHOTOS_ID))));
				 photo.setmName(cursor.getString(cursor.getColumnIndex(KEY_PHOTOS_NAME)));
				 photo.setmDescription(cursor.getString(cursor.getColumnIndex(KEY_PHOTOS_DESCRIPTION)));
				 photos.add(photo);
				 
			 }while(cursor.moveToNext());
		 }
		 cursor.close();
		 db.close();
		 return photos;
	}
	
	/**
	 * Reads only the first social row; with no rows the fresh SocialDTO is returned unchanged.
	 */
	public SocialDTO getSocial(){
		SocialDTO dto = new SocialDTO();
		String query = "SELECT  * FROM " + TABLE_SOCIAL;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if(cursor.moveToFirst()){
			// getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
			// schema that lacks one of these columns ends the read with an exception.
			dto.setmEmailAddress(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SOCIAL_EMAIL)));
			dto.setmEmailStatus(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SOCIAL_EMAIL_STATUS)));
			dto.setmFacebookURL(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SOCIAL_FACEBOOK)));
			dto.setmFacebookStatus(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SOCIAL_FACEBOOK_STATUS)));
			dto.setmTwitterURL(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SOCIAL_TWITTER)));
			dto.setmTwitterStatus(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SOCIAL_TWITTER_STATUS)));
			dto.setmLinkedinURL(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SOCIAL_LINKEDIN)));
			dto.setmLinkedinStatus(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SOCIAL_LINKEDIN_STATUS)));
			dto.setmYoutubeURL(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SOCIAL_YOUTUBE)));
			dto.setmYoutubeStatus(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SOCIAL_YOUTUBE_STATUS)));
			dto.setmWebSiteURL(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SOCIAL_WEBSITE)));
			dto.setmWebSiteStatus(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SOCIAL_WEBSITE_STATUS)));

		}
		cursor.close();
		db.close();
		return dto;
	}
	
	/**
	 * Reads only the first row of the special table; an empty table returns a fresh SpecialDTO.
	 */
	public SpecialDTO getSpecial(){
			SpecialDTO special = new SpecialDTO();
			String query = "SELECT  * FROM " + TABLE_SPECIAL;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			
			if(cursor.moveToFirst()){
                special.setmHeader(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SPECIAL_HEADER)));
                special.setmThumbImg(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SPECIAL_THUMB_IMG)));
				special.setmImg(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SPECIAL_IMAGE)));
                special.setmSpecials(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SPECIAL_TEXT)));
                special.setmSpecialUrl(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SPECIAL_URL)));
            }
			cursor.close();
			db.close();
			return special;
	}
	
	/**
	 * Returns the stored sync time, or "" when the journal table has no rows.
	 */
	public String getLastUpdate(){
		String lastUpdate = "";
		String query = "SELECT  * FROM " + TABLE_JOURNAL_SYNC;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		// Only the first row is read; after save the table holds just the one row it inserted.
		if(cursor.moveToFirst()){
				lastUpdate = (cursor.getString(cursor.getColumnIndexOrThrow(KEY_JOURNAL_SYNC_TIME)));
		}
		cursor.close();
		db.close();
		
		return lastUpdate;
	}

}
