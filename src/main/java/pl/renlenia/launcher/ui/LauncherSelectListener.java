/*
 * Callback that the activity hosting the list must implement to receive the id of a chosen
 * launcher.
 */
package pl.renlenia.launcher.ui;

public interface LauncherSelectListener {
    void onLauncherSelected(int id);
}
