/*
 * Installs a prebuilt SQLite database shipped in assets at "database/launcher_db" as the app's
 * database file. The constructor runs initialize. If no file exists, or the file's stored version
 * is below 17, it lets SQLiteOpenHelper open the file (onCreate creates the launchers table),
 * closes it, then overwrites it byte for byte with the asset. openDatabase keeps a separate
 * read-write handle in the database field, which close also releases.
 */
package pl.renlenia.launcher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pl.renlenia.launcher.util.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

	private SQLiteDatabase database;
	private Context context;
	private static final String tag = DatabaseHelper.class.getSimpleName();
	
	private static String assetDir = "database/";
	/**
	 * Replaced in the constructor by the directory from getDatabasePath, so this literal is only
	 * the starting value.
	 */
	private static String databaseDir = "/data/data/pl.renlenia.launcher/databases/";

	public DatabaseHelper(Context context) {
		// The version 17 here is the same number initialize compares against.
		super(context, "launcher_db", null, 17);
		this.context = context;
		databaseDir = context.getDatabasePath("launcher_db").getParent() + "/";
		initialize();
	}
	
	
	private void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE launchers (id INTEGER PRIMARY KEY,name TEXT, team TEXT, date DATE TEXT, free_url TEXT, description TEXT, size REAL, rate REAL, version REAL, api_version INTEGER, price REAL, paid_url TEXT, favorite INTEGER);");
	}
	
	private void dropTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS launchers");
	}
	
	/**
	 * Check if the database already exist to avoid
	 * re-copying the file each time you open the
	 * application.
	 * 
	 * @return true if it exists
	 */
	private boolean databaseExists() {
		SQLiteDatabase checkDB = null;
		String path = databaseDir + "launcher_db";
		try {
			// Opening read-only serves as the existence test. Failure raises SQLiteException,
			// which is logged and leaves checkDB null.
			checkDB = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		} catch(SQLiteException e) {
			Logger.log(tag, "Database not exist in: " + path);
		}

		if(checkDB != null) {
			checkDB.close();
		}

		return checkDB != null;
	}
	
	/**
	 * Copy contents of db from assets to db path of app
	 * 
	 * @throws IOException
	 */
	private void copyFromAssets() throws IOException {
		InputStream input = context.getAssets().open(assetDir + "launcher_db");
		String dbFile = databaseDir + "launcher_db";
		OutputStream output = new FileOutputStream(dbFile);

		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, so the loop copies 1024-byte chunks until
		// nothing is left.
		while ((length = input.read(buffer)) > 0){
			output.write(buffer, 0, length);
		}

		//Close the streams
		output.flush();
		output.close();
		input.close();	
	}
	
	public void initialize() {
		if(databaseExists()) {
			openDatabase();
			// A file whose stored version is below 17 is replaced: its table is dropped, the
			// helper opens it once, and then it is closed and overwritten by the asset copy.
			if(17 > database.getVersion()) {
				try {
					// drop table
					dropTables(database);
					//create db
					getReadableDatabase();	
					// close releases both the field handle and the helper's own handle before the
					// file is overwritten.
					close();
			    	copyFromAssets();
				}
				catch(IOException e) {
					Logger.log(tag, "There is no database in assets.....");
				}
			} else {
				// The file is current, so the handle was needed only for the version check.
				database.close();
			}
		} else {
			//create db
			getReadableDatabase();	
			close();
			try {
				copyFromAssets();
			}
			catch(IOException e) {
				Logger.log(tag, "There is no database in assets.....");
			}
		}
	}
	
	public void openDatabase() {
		// Opens the file directly, without the helper; LauncherRepository calls this right after
		// construction.
		database  = SQLiteDatabase.openDatabase(databaseDir + "launcher_db", null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	@Override
	public synchronized void close() {
		if(database != null) {
			database.close();
		}
		super.close();		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
