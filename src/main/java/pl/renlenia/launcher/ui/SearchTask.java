/*
 * Runs the repository search for the fragment's current searchAttributes on a background thread.
 * It hands the resulting list to the fragment's handler as message 0, and SearchResultHandler then
 * updates the UI.
 */
package pl.renlenia.launcher.ui;

import android.os.Message;

import java.util.List;

import pl.renlenia.launcher.database.LauncherRepository;
import pl.renlenia.launcher.model.Launcher;

class SearchTask implements Runnable {
    final ListFragment owner;

    SearchTask(ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final List<Launcher> launchers = LauncherRepository.getInstance(owner.activity).searchLaunchers(owner.searchAttributes);
        final Message m = owner.handler.obtainMessage(0, launchers);
        owner.handler.sendMessage(m);
    }
}
