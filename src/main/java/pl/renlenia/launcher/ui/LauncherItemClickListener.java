/*
 * Turns a tap on a list row into a selection: it looks up the launcher at that adapter position
 * and passes that launcher's id to the fragment's selection listener.
 */
package pl.renlenia.launcher.ui;

import android.view.View;
import android.widget.AdapterView;

class LauncherItemClickListener implements AdapterView.OnItemClickListener {
    final ListFragment owner;

    LauncherItemClickListener(ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final int launcherId = owner.adapter.getLauncherAt(position).getId();
        owner.listener.onLauncherSelected(launcherId);
    }
}
