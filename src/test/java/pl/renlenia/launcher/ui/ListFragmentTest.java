/*
 * Robolectric tests of the list. Typed text narrows the rows by name, no match switches to the
 * empty-state icon and text, a filtered row opens the right launcher, and the search panel
 * combines with the typed filter. Filtering and searching finish off the main thread, so the
 * checks first wait through TestApp.waitFor and then assert.
 */
package pl.renlenia.launcher.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.renlenia.launcher.MainActivity;
import pl.renlenia.launcher.R;
import pl.renlenia.launcher.TestApp;
import pl.renlenia.launcher.database.LauncherRepository;
import pl.renlenia.launcher.model.Launcher;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    private MainActivity activity;
    private ListFragment fragment;
    private ListView list;

    @Before
    public void setUp() {
        activity = TestApp.launch().get();
        // The list fragment is found by the tag it was added under.
        fragment = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("list_fragment_tag");
        list = (ListView) activity.findViewById(R.id.launchers_list);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.resetRepository();
    }

    private void assertRows(String expected) throws InterruptedException {
        // Waits until the rows match or five seconds pass, then asserts, so a timeout fails with
        // the actual rows shown.
        TestApp.waitFor(() -> expected.equals(TestApp.rows(activity)));
        assertEquals(expected, TestApp.rows(activity));
    }

    private void type(String query) {
        // The search view is expanded first; submit false changes the query text without
        // submitting it.
        fragment.searchView.setIconified(false);
        fragment.searchView.setQuery(query, false);
    }

    /** Fills the search panel, taps its button and waits for the worker's result. */
    private void search(String minSize, String maxSize, boolean favoritesOnly) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search_min_size)).setText(minSize);
        ((EditText) activity.findViewById(R.id.search_max_size)).setText(maxSize);
        ((CheckBox) activity.findViewById(R.id.search_favorites)).setChecked(favoritesOnly);
        activity.findViewById(R.id.search_button).performClick();
        // The search counts as done once the progress bar no longer shows.
        TestApp.waitFor(() -> !fragment.progressBar.isShown());
    }

    private void favorite(int id) {
        final LauncherRepository repository = LauncherRepository.getInstance(activity);
        final Launcher launcher = repository.getLauncher(id);
        launcher.setFavorite(1);
        // Writes straight to the database, before any search reads it.
        repository.updateFavorite(launcher);
    }

    @Test
    public void typingNarrowsTheRowsAndNoMatchShowsTheEmptyState() throws InterruptedException {
        type("R");
        // The capital R matches lower-case letters too, so Comet and Dune are the only rows left
        // out.
        assertRows("aurora Birch Ember Fjord");

        type("xyz");
        assertRows("");
        // With no match, the list is hidden and the empty-state views are shown.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.launchers_list_msg_icon).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.launchers_list_msg_text).getVisibility());

        type("");
        assertRows("aurora Birch Comet Dune Ember Fjord");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.launchers_list_msg_text).getVisibility());
    }

    @Test
    public void tappingAFilteredRowShowsThatLauncher() throws InterruptedException {
        type("fj");
        assertRows("Fjord");

        TestApp.tapRow(activity, 0);

        assertEquals("Fjord", ((TextView) activity.findViewById(R.id.launcher_detail_name)).getText().toString());
    }

    @Test
    public void searchKeepsFavouritesInTheInclusiveRangeAndTheNameFilter() throws InterruptedException {
        // Ids 1, 3, 4 and 6 become favourites; Ember is id 1.
        for (int id : new int[] {1, 3, 4, 6}) {
            favorite(id);
        }

        // With the range 3.0 to 4.5 and favourites only, Ember, whose size is 4.5M, stays, which
        // shows the maximum is inclusive.
        search("3.0", "4.5", true);
        assertRows("Comet Dune Ember");

        // Typing m removes Dune from the search result.
        type("m");
        assertRows("Comet Ember");
        // Searching again keeps the typed name filter on the new result.
        search("3.0", "4.5", true);
        assertRows("Comet Ember");
    }

    @Test
    public void searchWithEmptyInputsKeepsEveryRow() throws InterruptedException {
        // Empty inputs leave every bound open and favourites-only off, so every row stays.
        search("", "", false);
        assertRows("aurora Birch Comet Dune Ember Fjord");
    }
}
