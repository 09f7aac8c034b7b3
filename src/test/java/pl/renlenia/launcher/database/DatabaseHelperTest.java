/*
 * Checks database setup and the favourite flag against a real SQLite file under Robolectric. The
 * first test puts an old launcher_db at version 16 in place before the repository opens, then
 * expects the six shipped launchers instead of the old row. The second test marks one favourite,
 * reopens the repository, and checks that only that launcher changed.
 */
package pl.renlenia.launcher.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.renlenia.launcher.TestApp;
import pl.renlenia.launcher.model.Launcher;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * The application context, so the test opens the same database file the repository uses.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestApp.resetRepository();
    }

    @Test
    public void databaseBelowVersion17IsReplacedByTheAsset() {
        // Created before getInstance so the helper finds an existing file with an older version.
        final SQLiteDatabase old = context.openOrCreateDatabase("launcher_db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE launchers (id INTEGER PRIMARY KEY, name TEXT)");
        old.execSQL("INSERT INTO launchers (id, name) VALUES (99, 'Old')");
        // 16 is one below the version named in the test, so opening must replace this file.
        old.setVersion(16);
        old.close();

        final LauncherRepository repository = LauncherRepository.getInstance(context);

        assertEquals(6, repository.getAllLaunchers().size());
        // Id 99 existed only in the old file, so its absence shows the old data is gone.
        assertEquals(null, repository.getLauncher(99));
        assertEquals("Ember Labs", repository.getLauncher(1).getTeam());
    }

    @Test
    public void favouriteChangesOneRowAndSurvivesARelaunch() throws Exception {
        final Launcher comet = LauncherRepository.getInstance(context).getLauncher(4);
        comet.setFavorite(1);
        // updateFavorite returns the number of rows changed; 1 means only Comet's row.
        assertEquals(1, LauncherRepository.getInstance(context).updateFavorite(comet));

        // Closing and dropping the instance makes the check read the stored file instead of state
        // still held in memory.
        TestApp.resetRepository();
        final LauncherRepository relaunched = LauncherRepository.getInstance(context);

        assertTrue(relaunched.getLauncher(4).isFavorite());
        for (Object launcher : relaunched.getAllLaunchers()) {
            // Every launcher other than id 4 must still not be a favourite.
            assertEquals(((Launcher) launcher).getId() == 4, ((Launcher) launcher).isFavorite());
        }
    }
}
