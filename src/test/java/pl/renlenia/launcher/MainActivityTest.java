/*
 * Robolectric tests of the main screen: the sorted list, the panel opening by itself once after a
 * delay, the panel locked while a detail shows, the detail surviving recreation, and a banner on
 * both list and detail. Each test launches through TestApp, and tearDown drops the repository's
 * shared instance so the next test doesn't reuse its open connection.
 */
package pl.renlenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import ads.BannerView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        TestApp.resetRepository();
    }

    /** Lets the clock run for the given time, then lets the panel finish sliding. */
    private static boolean paneOpenAfter(MainActivity activity, long millis) {
        // Advancing the main looper's clock lets delayed posts, such as a pending panel opening,
        // run.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        // The slide advances as the window draws, so three rounds of drawing and idling let it
        // finish before the state is read.
        for (int i = 0; i < 3; i++) {
            activity.getWindow().getDecorView().draw(new Canvas());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return activity.slidingPanel.isOpen();
    }

    @Test
    public void launchListsEveryLauncherByName() {
        // Lower-case aurora comes first, which shows the order ignores case.
        assertEquals("aurora Birch Comet Dune Ember Fjord", TestApp.rows(TestApp.launch().get()));
    }

    @Test
    public void firstLaunchOpensThePanelOnceAfterTheDelay() {
        // The first launch opens the panel after 1.5 seconds. A second launch in the same test,
        // with the repository not yet reset, doesn't open it.
        assertTrue(paneOpenAfter(TestApp.launch().get(), 1500));

        assertFalse(paneOpenAfter(TestApp.launch().get(), 1500));
    }

    @Test
    public void panelStaysShutWhileTheDetailShowsAndOpensAfterBack() {
        final MainActivity activity = TestApp.launch().get();
        TestApp.tapRow(activity, 0);

        // This call is refused while the detail shows. A delay of 0 only lets any slide finish.
        activity.slidingPanel.openPane();
        assertFalse(paneOpenAfter(activity, 0));

        // Back returns to the list, which clears the lock, so the same call then opens the pane.
        activity.onBackPressed();
        TestApp.idle();
        assertTrue(activity.findViewById(R.id.launchers_list).isShown());
        activity.slidingPanel.openPane();
        assertTrue(paneOpenAfter(activity, 0));
    }

    @Test
    public void recreationKeepsTheDetailOfTheSameLauncher() {
        final ActivityController<MainActivity> controller = TestApp.launch();
        TestApp.tapRow(controller.get(), 2);

        // recreate destroys the activity and rebuilds it from saved state; get() then returns the
        // new instance.
        controller.recreate();
        TestApp.idle();

        // Row 2 in sorted order is Comet.
        assertEquals("Comet", ((TextView) controller.get().findViewById(R.id.launcher_detail_name)).getText().toString());
    }

    @Test
    public void listAndDetailEachCarryABanner() {
        final MainActivity activity = TestApp.launch().get();
        assertBanner(activity);

        TestApp.tapRow(activity, 0);
        assertTrue(activity.findViewById(R.id.launcher_detail_name).isShown());
        assertBanner(activity);
    }

    private static void assertBanner(MainActivity activity) {
        // findViewById returns the first ad_container found, and it must hold exactly one view
        // that is a shown banner.
        final ViewGroup container = (ViewGroup) activity.findViewById(R.id.ad_container);
        assertEquals(1, container.getChildCount());
        final View banner = container.getChildAt(0);
        assertTrue(banner instanceof BannerView && banner.isShown());
    }
}
