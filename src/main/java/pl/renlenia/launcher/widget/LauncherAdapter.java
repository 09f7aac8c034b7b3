/*
 * Keeps a sorted private copy of the launchers as the full set and shows either all of it or a
 * subset. setLaunchers replaces the full set and shows every row. The filter runs performFiltering
 * on Android's filter worker thread against that copy, then publishResults replaces the shown rows
 * on the UI thread and reports the count.
 */
package pl.renlenia.launcher.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.renlenia.launcher.model.Launcher;

/**
 * Shows one row per launcher, ordered by name ignoring case. The filter narrows the rows shown to
 * the launchers whose name contains the query.
 */
public class LauncherAdapter extends ArrayAdapter<Launcher> {

    /**
     * The full sorted set that every filtering searches. The adapter's own items are only what is
     * shown now.
     */
    private List<Launcher> launchers;
    private ResultListener resultListener;
    /**
     * One filter per adapter, so each call returns the same instance.
     */
    private final Filter launcherFilter = new LauncherFilter();

    public LauncherAdapter(Context context, List<Launcher> launchers) {
        super(context, android.R.layout.simple_list_item_1);
        setLaunchers(launchers);
    }

    public Launcher getLauncherAt(int position) {
        // Position counts among the shown rows, so after filtering, 0 is the first match rather
        // than the first launcher.
        return getItem(position);
    }

    public void setLaunchers(List<Launcher> launchers) {
        // Copying means sorting doesn't reorder the caller's list, and later changes to that list
        // don't reach the adapter.
        this.launchers = new ArrayList<>(launchers);
        Collections.sort(this.launchers);
        // This shows every row again, even while a query is typed, until the filter next runs.
        show(this.launchers);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public Filter getLauncherFilter() {
        return launcherFilter;
    }

    private void show(List<Launcher> shown) {
        // With notification off, clear and each add don't refresh the list one by one; the single
        // notifyDataSetChanged at the end refreshes it once.
        setNotifyOnChange(false);
        clear();
        for (Launcher launcher : shown) {
            add(launcher);
        }
        notifyDataSetChanged();
    }

    private class LauncherFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint becomes an empty query, which every name contains, so all
            // launchers match.
            final String query = constraint == null ? "" : constraint.toString().toLowerCase();
            final List<Launcher> matches = new ArrayList<>();
            for (Launcher launcher : launchers) {
                // Case-insensitive substring match: the query "R" keeps aurora, Birch, Ember and
                // Fjord.
                if (launcher.getName().toLowerCase().contains(query)) {
                    matches.add(launcher);
                }
            }

            final FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            show((List<Launcher>) results.values);
            // The listener is optional; the count arrives after the rows have already changed.
            if (resultListener != null) {
                resultListener.onResultCount(results.count);
            }
        }
    }
}
