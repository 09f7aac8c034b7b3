/*
 * Robolectric tests of the launcher detail: what its views show, opening a screenshot in
 * ImageActivity, the download action with two, one or no URLs, and the favourite toggle. Each test
 * launches MainActivity and taps a row by its sorted position. It then taps action bar buttons
 * found through TestApp and reads started intents from the activity's shadow.
 */
package pl.renlenia.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.renlenia.launcher.ImageActivity;
import pl.renlenia.launcher.MainActivity;
import pl.renlenia.launcher.R;
import pl.renlenia.launcher.TestApp;
import pl.renlenia.launcher.database.LauncherRepository;

@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    // Rows in the list's order: aurora, Birch, Comet, Dune, Ember, Fjord.
    private static final int AURORA = 0;
    /**
     * Ember is row 4, and its database id is 1, as the update and favourite tests show.
     */
    private static final int EMBER = 4;
    private static final int FJORD = 5;

    /**
     * Each test sets this before any helper below reads it.
     */
    private MainActivity activity;

    @After
    public void tearDown() throws Exception {
        TestApp.resetRepository();
    }

    private void showDetail(int row) {
        activity = TestApp.launch().get();
        TestApp.tapRow(activity, row);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Bitmap image(Activity shown, int id) {
        // Expects the view to hold a BitmapDrawable; an empty ImageView makes getBitmap throw.
        return ((BitmapDrawable) ((ImageView) shown.findViewById(id)).getDrawable()).getBitmap();
    }

    private void tapAction(int itemId) {
        // Throws when the item isn't shown as an action button, because actionButton then returns
        // null.
        TestApp.actionButton(activity.getWindow().getDecorView(), itemId).performClick();
        TestApp.idle();
    }

    private Intent nextStarted() {
        // Takes the next started intent off the shadow's queue, so repeated calls return later
        // ones; it gives null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tappingARowShowsItsDetail() {
        showDetail(EMBER);

        assertEquals("Ember", text(R.id.launcher_detail_name));
        assertEquals("Ember Labs", text(R.id.launcher_detail_team_name));
        assertEquals("Warm colour themes.\nA fast app drawer.\nFolders on the dock.", text(R.id.launcher_detail_description));
        // The rating and size come back formatted as text, the size with an M suffix.
        assertEquals("4.2", text(R.id.launcher_detail_rate));
        assertEquals("4.5M", text(R.id.launcher_detail_size));
        // The detail's screenshots are scaled, the first to 120 wide and the second to 200 high,
        // while the full image below is 240 x 400.
        assertEquals(120, image(activity, R.id.launcher_screen_one).getWidth());
        assertEquals(200, image(activity, R.id.launcher_screen_two).getHeight());
        assertEquals(96, image(activity, R.id.launcher_detail_icon).getWidth());
        // The detail replaces the list view rather than sitting beside it.
        assertNull(activity.findViewById(R.id.launchers_list));
    }

    @Test
    public void tappingAScreenshotOpensItFullSize() {
        showDetail(EMBER);

        activity.findViewById(R.id.launcher_screen_two).performClick();
        final Intent intent = nextStarted();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        // The extra holds the lower-case name, so ImageActivity builds screens/ember2.jpg.
        assertEquals("ember", intent.getStringExtra("extra_name"));
        assertEquals(2, intent.getIntExtra("extra_screen", 0));

        // Built from the captured intent, so ImageActivity reads the same extras.
        final ImageActivity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        final Bitmap screen = image(image, R.id.image_screen);
        // At full size the screenshot keeps the asset's own 240 x 400.
        assertEquals(240, screen.getWidth());
        assertEquals(400, screen.getHeight());
    }

    @Test
    public void downloadWithBothUrlsAsksFreeOrPaid() {
        showDetail(EMBER);

        tapAction(R.id.action_download);
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button chooses the paid URL.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();

        final Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com/ember/paid", intent.getDataString());
        // Choosing closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadWithOneUrlOpensItDirectly() {
        showDetail(AURORA);
        tapAction(R.id.action_download);
        // Aurora has only a free URL, so no dialog appears and that URL opens.
        assertEquals("http://example.com/aurora/free", nextStarted().getDataString());

        // Back returns to the list so that Fjord, which has only a paid URL, can be tapped.
        activity.onBackPressed();
        TestApp.idle();
        TestApp.tapRow(activity, FJORD);
        tapAction(R.id.action_download);
        assertEquals("http://example.com/fjord/paid", nextStarted().getDataString());
    }

    @Test
    public void downloadWithNoUrlOpensNothing() {
        activity = TestApp.launch().get();
        // Opens the same file as the repository and changes Ember's row directly: one URL null and
        // the other empty, so the detail must treat both as missing.
        final SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("launcher_db", 0, null);
        db.execSQL("UPDATE launchers SET free_url = NULL, paid_url = '' WHERE id = 1");
        db.close();
        // The row is tapped after the change, so the detail opened here is for the changed row.
        TestApp.tapRow(activity, EMBER);

        tapAction(R.id.action_download);
        // Nothing is started, and the detail stays on screen.
        assertNull(nextStarted());
        assertEquals("Ember", text(R.id.launcher_detail_name));
    }

    @Test
    public void favouriteSwitchesTheIconAndTheStoredFlag() {
        showDetail(EMBER);

        tapAction(R.id.action_favorite);
        assertEquals(R.drawable.ic_favorite_checked, iconOf(R.id.action_favorite));
        // Reads the stored flag through the repository, not from the detail.
        assertTrue(LauncherRepository.getInstance(activity).getLauncher(1).isFavorite());

        tapAction(R.id.action_favorite);
        assertEquals(R.drawable.ic_favorite_unchecked, iconOf(R.id.action_favorite));
        assertFalse(LauncherRepository.getInstance(activity).getLauncher(1).isFavorite());
    }

    private int iconOf(int itemId) {
        // The icon's shadow reports the drawable resource it was created from.
        return shadowOf(TestApp.actionButton(activity.getWindow().getDecorView(), itemId).getItemData().getIcon()).getCreatedFromResId();
    }
}
