/*
 * Shows the empty message when the adapter reports zero results and hides it for any other count.
 */
package pl.renlenia.launcher.ui;

import pl.renlenia.launcher.widget.ResultListener;

class ResultCountListener implements ResultListener {
    final ListFragment owner;

    ResultCountListener(ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResultCount(int count) {
        owner.showEmptyState((count == 0));
    }
}
