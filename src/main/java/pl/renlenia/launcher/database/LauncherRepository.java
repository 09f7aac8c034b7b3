/*
 * A process-wide singleton for launcher rows. initialize creates the DatabaseHelper, which
 * installs the asset database, and opens its handle once. Each query then gets a database from
 * helper.getWritableDatabase, reads or updates it, maps rows through LauncherMapper, and closes it
 * before returning. SearchAttributes become a WHERE clause.
 */
package pl.renlenia.launcher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import pl.renlenia.launcher.util.Logger;
import pl.renlenia.launcher.model.Launcher;
import pl.renlenia.launcher.widget.SearchWidget.SearchAttributes;

public class LauncherRepository {
	
	/**
	 * Both are static and are set together only in initialize, so helper is non-null whenever
	 * instance is.
	 */
	private static LauncherRepository instance;
	private static DatabaseHelper helper;

	// column names of the launchers table
	private static final String[] COLUMNS = {
	        "id",
	        "name",
	        "team",
	        "date",
	        "free_url",
	        "description",
	        "size",
	        "rate",
	        "version",
	        "api_version",
	        "price",
	        "paid_url",
	        "favorite"
	    };
	
	
	/**
	 * The synchronized null check makes repeat calls no-ops, so only the first caller's context
	 * reaches the helper.
	 */
	public static synchronized void initialize(Context context) {
		if(instance == null) {
			instance = new LauncherRepository();
			helper = new DatabaseHelper(context);
			helper.openDatabase();
		}
	}
	
	public static synchronized LauncherRepository getInstance(Context context) {
		if(instance == null) {
			initialize(context);
		}
		
		return instance;	
	}
	
	/**
	 * Writes 1 or 0 into favorite for the row with this launcher's id. Returns the number of rows
	 * changed, which is 0 if the id is absent.
	 */
	public int updateFavorite(Launcher launcher) { 
		SQLiteDatabase db = getWritableDb();  
		ContentValues values = new ContentValues(); 
		int favorite = launcher.isFavorite() ? 1 : 0;
		values.put(COLUMNS[12], favorite);
		 
		 // updating row  
		int i = db.update("launchers", //table  
		values, // column/value  
		COLUMNS[0]+" = ?", // selections  
		new String[] { String.valueOf(launcher.getId()) }); //selection 
		       
		db.close();
		
		return i;  
	}
	
	public synchronized SQLiteDatabase getWritableDb() {
		return helper.getWritableDatabase();
	}
	
	/**
	 * Appends inclusive range checks for size, api_version and rate. For example, minSize 1.5 and
	 * maxSize 10.0 give "size>=1.5 AND size<=10.0". Null attributes leave the query unchanged, so
	 * every row is returned.
	 */
	private String buildQuery(String query, SearchAttributes attributes) {
		String newQuery = query;
		if(attributes != null) {
			newQuery += " WHERE " +
					COLUMNS[6] + ">=" + attributes.getMinSize() + " AND " +
					COLUMNS[6] + "<=" + attributes.getMaxSize() + " AND " +
					COLUMNS[9] + ">=" + attributes.getMinApiVersion() + " AND " +
					COLUMNS[9] + "<=" + attributes.getMaxApiVersion() + " AND " +
					COLUMNS[7] + ">=" + attributes.getMinRate() + " AND " +
					COLUMNS[7] + "<=" + attributes.getMaxRate();
			
			// Narrows the results to rows whose favorite column is exactly 1.
			if(attributes.isFavoritesOnly()) {
				newQuery += " AND " + COLUMNS[12] + "=1";
			}
		}
				

		Logger.log("QUERY: ", newQuery);
		
		return newQuery;
	}
	
	/**
	 * Returns a raw List of Launcher. It is empty when the cursor has no rows, because moveToFirst
	 * then returns false.
	 */
	private List runQuery(String query) {
		List result = new ArrayList();
		SQLiteDatabase db = getWritableDb();
		Cursor cursor = db.rawQuery(query, null);

		
		if (cursor.moveToFirst()) {
			do {
				Launcher launcher =  LauncherMapper.fromCursor(cursor);
				result.add(launcher);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return result;
	}

	public List searchLaunchers(SearchAttributes attributes) {
		String query = "SELECT  * FROM launchers";
		query = buildQuery(query, attributes);
		return runQuery(query);
	}
	
	/**
	 * Returns null when no row has the given id.
	 */
	public Launcher getLauncher(int id) { 

		SQLiteDatabase db = getWritableDb();
						
		// build query  
		Cursor cursor =  db.query("launchers", // table  
		COLUMNS, // column names  
		COLUMNS[0] + "=?", // selections   
		new String[] { String.valueOf(id) }, // selections args  
		null, // group by  
		null, // having  
		null, // order by  
		null); // limit
	
		// if we got results get the first one  
		Launcher launcher = null;
		if (cursor != null) {
			if(cursor.moveToFirst()) {
				launcher =  LauncherMapper.fromCursor(cursor);  
			}
		}
		cursor.close();
		db.close();
		
		return launcher;  
	}
	
	/**
	 * Passing null skips the WHERE clause entirely.
	 */
	public List getAllLaunchers() {
		return searchLaunchers(null);
	}
}
