/*
 * Handles the Paid button of the download dialog: it opens the stored URL through the owning
 * fragment, then dismisses the dialog.
 */
package pl.renlenia.launcher.ui;

import android.content.DialogInterface;

class PaidDownloadListener implements DialogInterface.OnClickListener {
    private final String url;
    final DownloadDialogFragment fragment;

    PaidDownloadListener(DownloadDialogFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.openUrl(url);
        fragment.dismiss();
    }
}
