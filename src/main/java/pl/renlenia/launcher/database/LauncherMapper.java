/*
 * Turns the cursor's current row into a Launcher by column position, not name. It therefore needs
 * all 13 columns in table order, as from SELECT * or the repository's COLUMNS array. Columns 3, 8
 * and 10 (date, version, price) are not read and keep builder defaults.
 */
package pl.renlenia.launcher.database;

import android.database.Cursor;

import pl.renlenia.launcher.model.Launcher;
import pl.renlenia.launcher.model.LauncherBuilder;

class LauncherMapper {

	public static Launcher fromCursor(Cursor cursor) {
		// indices follow the column order of the launchers table
		return new LauncherBuilder()
			.setId(cursor.getInt(0))
			.setName(cursor.getString(1))
			.setTeam(cursor.getString(2))
			.setFreeUrl(cursor.getString(4))
			.setPaidUrl(cursor.getString(11))
			.setDescription(cursor.getString(5))
			.setSize(cursor.getFloat(6))
			.setRate(cursor.getFloat(7))
			.setApiVersion(cursor.getInt(9))
			.setFavorite(cursor.getInt(12))
			.build();
	}
}
