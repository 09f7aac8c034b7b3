/*
 * Offers a choice between a free and a paid download link. newInstance stores both URLs in the
 * arguments bundle. onCreateDialog reads them back to build an alert with a Free and a Paid
 * button, and each button's listener calls openUrl and then dismisses the dialog.
 */
package pl.renlenia.launcher.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import pl.renlenia.launcher.R;

public class DownloadDialogFragment extends DialogFragment {

    public static DownloadDialogFragment newInstance(String freeUrl, String paidUrl) {
        DownloadDialogFragment frag = new DownloadDialogFragment();

        Bundle args = new Bundle();
        args.putString("extra_free_url", freeUrl);
        args.putString("extra_paid_url", paidUrl);

        frag.setArguments(args);

        return frag;
    }

    /**
     * Package-visible so the two button listeners can open a link through this fragment. The URL
     * is not checked here; DetailFragment creates this dialog only when both URLs are non-empty.
     */
    final void openUrl(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();

        final String freeUrl = args.getString("extra_free_url");
        final String paidUrl = args.getString("extra_paid_url");

        return new AlertDialog.Builder(getActivity()) //
                .setTitle("Download") //
                .setNeutralButton("Free", new FreeDownloadListener(this, freeUrl)) //
                .setPositiveButton("Paid", new PaidDownloadListener(this, paidUrl)) //
                .setIcon(R.drawable.ic_download_dark) //
                .create();
    }
}
