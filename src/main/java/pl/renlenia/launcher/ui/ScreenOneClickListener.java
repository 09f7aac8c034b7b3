/*
 * Opens screenshot number 1 for the given lowercase launcher name through the detail fragment's
 * openImage.
 */
package pl.renlenia.launcher.ui;

import android.view.View;

class ScreenOneClickListener implements View.OnClickListener {
    private final String screenName;
    final DetailFragment detail;

    ScreenOneClickListener(DetailFragment detail, String screenName) {
        this.detail = detail;
        this.screenName = screenName;
    }

    @Override
    public void onClick(View v) {
        detail.openImage(screenName, 1);
    }
}
