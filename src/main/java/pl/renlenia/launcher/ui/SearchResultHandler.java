/*
 * Receives search results on the handler's thread and applies them to the list fragment. The
 * adapter gets the new list, any typed query is reapplied as a filter, and then the empty message
 * and progress bar are updated.
 */
package pl.renlenia.launcher.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import pl.renlenia.launcher.model.Launcher;
import pl.renlenia.launcher.util.StringUtils;

class SearchResultHandler extends Handler {
    final ListFragment owner;

    SearchResultHandler(ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // SearchTask sends only code 0, and msg.obj carries the launcher list.
            case 0: {
                final List<Launcher> launchers = (List<Launcher>) msg.obj;

                owner.adapter.setLaunchers(launchers);

                // Reapplies the typed filter so new results do not discard the user's text, and
                // opens the search box so the text stays visible.
                if (owner.searchView != null && !StringUtils.isEmpty(owner.query)) {
                    owner.searchView.setIconified(false);
                    owner.applyFilter(owner.query);
                }

                owner.adapter.notifyDataSetChanged();
                owner.showEmptyState(owner.adapter.isEmpty());
                owner.progressBar.setVisibility(View.GONE);
                break;
            }
            default: {
                break;
            }
        }
    }
}
