/*
 * Receives how many launchers remain shown after each run of the adapter's name filter.
 */
package pl.renlenia.launcher.widget;

public interface ResultListener {
    void onResultCount(int count);
}
