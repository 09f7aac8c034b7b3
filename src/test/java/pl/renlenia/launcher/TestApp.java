/*
 * Helpers shared by the Robolectric tests. launch takes MainActivity through create, start, resume
 * and visible, then runs the main looper. tapRow and actionButton act in place of a user's taps,
 * and rows reads what the list shows. resetRepository uses reflection to close and clear
 * LauncherRepository's private static fields, and each test class calls it after every test.
 */
package pl.renlenia.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import pl.renlenia.launcher.database.DatabaseHelper;
import pl.renlenia.launcher.database.LauncherRepository;

/**
 * Launches the app as Android's launcher would and lets the main looper run what it posts.
 */
public final class TestApp {

    /** Closes and drops the repository's static instance, so the next launch opens its own database. */
    public static void resetRepository() throws Exception {
        // These names must match LauncherRepository's static fields; after a rename,
        // getDeclaredField throws NoSuchFieldException.
        final Field helper = LauncherRepository.class.getDeclaredField("helper");
        final Field instance = LauncherRepository.class.getDeclaredField("instance");
        helper.setAccessible(true);
        instance.setAccessible(true);
        // The field is null when no code opened the repository. Otherwise the helper is closed so
        // its database is released before the instance is dropped.
        if (helper.get(null) != null) {
            ((DatabaseHelper) helper.get(null)).close();
        }
        helper.set(null, null);
        instance.set(null, null);
    }

    public static ActivityController<MainActivity> launch() {
        // setup drives the whole start of the activity; the idle after it runs what that start
        // posted.
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        // Runs every task already due on the main looper. Delayed tasks wait until the clock
        // advances.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, or for five seconds at most, as worker
     * threads post their results there.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 10 ms sleep give the five seconds. The condition is checked before each
        // round, so one that already holds returns at once. Running out of time throws nothing, so
        // the caller must assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The names in the list's rows, as shown. */
    public static String rows(Activity activity) {
        final ListView list = (ListView) activity.findViewById(R.id.launchers_list);
        final StringBuilder names = new StringBuilder();
        // Counts the adapter's current items, so rows removed by the filter don't appear.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Appends each item's string form, with a space after it.
            names.append(list.getAdapter().getItem(i)).append(' ');
        }
        // trim drops the trailing space; a list with no rows gives an empty string.
        return names.toString().trim();
    }

    public static void tapRow(Activity activity, int position) {
        // Calls the list's item click listener for that position as a tap would, then runs what
        // the tap posted.
        shadowOf((ListView) activity.findViewById(R.id.launchers_list)).performItemClick(position);
        idle();
    }

    /** The action bar's button for a menu item, as a user taps it. */
    public static ActionMenuItemView actionButton(View view, int itemId) {
        // Depth-first search of the view tree. It returns the first action button whose menu item
        // has the id, or null when none exists, for example when the item sits in the overflow
        // menu.
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == itemId) {
            return (ActionMenuItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final ActionMenuItemView found = actionButton(((ViewGroup) view).getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
