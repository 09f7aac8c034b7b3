/*
 * Shows the details of one launcher record. It reads an id from the fragment arguments, loads the
 * record from LauncherRepository once the activity exists, and fills the views captured in
 * onCreateView with text and asset images. The options menu has two actions: download either opens
 * a URL directly or shows DownloadDialogFragment, and favorite flips the flag on the loaded record
 * and writes it back. The launcher and URL fields are set only through loadLauncher and
 * bindLauncher, so both menu actions depend on that load having run. An AdHelper created with the
 * view follows the pause, resume and destroy callbacks.
 */
package pl.renlenia.launcher.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import pl.renlenia.launcher.ImageActivity;
import pl.renlenia.launcher.R;
import pl.renlenia.launcher.database.LauncherRepository;
import pl.renlenia.launcher.model.Launcher;
import pl.renlenia.launcher.util.AdHelper;
import pl.renlenia.launcher.util.BitmapLoader;
import pl.renlenia.launcher.util.StringUtils;

public class DetailFragment extends Fragment {

    /**
     * Returns -1 when there are no arguments or no "id" key, and loadLauncher is still called with
     * that -1. If the repository returns null for it, the views stay unfilled.
     */
    private int readId(Bundle args) {
        if (args == null || !args.containsKey("id")) {
            return -1;
        }

        return args.getInt("id");
    }

    private AdHelper adHelper;
    /**
     * Stays null until loadLauncher finds a record. onCreateOptionsMenu and the favorite action
     * check for null before using it.
     */
    private Launcher launcher;
    /**
     * Set in onAttach. It is the Context for repository lookups and for loading the first
     * screenshot.
     */
    private Activity activity;

    private TextView nameView;
    private TextView teamView;
    private ImageView iconView;
    private ImageView screenOneView;
    private ImageView screenTwoView;
    private TextView descriptionView;
    private TextView rateView;
    private TextView sizeView;

    /**
     * Copied from the record in bindLauncher. Whether each URL is empty decides which path the
     * download action takes.
     */
    private String freeUrl;
    private String paidUrl;

    /**
     * Turns each newline into an HTML line break so line breaks survive Html.fromHtml, which
     * collapses plain whitespace; "Fast\nLight" becomes "Fast<br/>Light".
     */
    private String formatDescription(String rawText) {
        return rawText.replaceAll("\n", "<br/>");
    }

    /**
     * Hides the soft keyboard only when some view in the activity has focus. With no focused view
     * there is no window token to pass, so nothing happens.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void setupAds(View view) {
        this.adHelper = new AdHelper(view, getActivity(), true, false);
    }

    /**
     * Starts ImageActivity with the lowercase launcher name and the screenshot number, 1 or 2,
     * which the two screenshot click listeners supply.
     */
    void openImage(String name, int screen) {
        final Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_screen", screen);
        getActivity().startActivity(intent);
    }

    @SuppressLint("DefaultLocale")
    private void bindLauncher(Launcher selectedLauncher) {
        // The lowercase name builds the asset paths: a launcher named "Nova" loads
        // screens/nova1.jpg, screens/nova2.jpg and icons/nova.png. The same name is handed to the
        // screenshot listeners.
        final String baseName = selectedLauncher.getName().toLowerCase();
        final String description = formatDescription(selectedLauncher.getDescription());

        nameView.setText(selectedLauncher.getName());
        teamView.setText(selectedLauncher.getTeam());
        descriptionView.setText(Html.fromHtml(description));

        rateView.setText(String.valueOf(selectedLauncher.getRate()));
        // A size of 12 is shown as "12M".
        sizeView.setText(String.valueOf(selectedLauncher.getSize()) + "M");

        freeUrl = selectedLauncher.getFreeUrl();
        paidUrl = selectedLauncher.getPaidUrl();

        final Bitmap screenOne = BitmapLoader.loadAsset("screens/" + baseName + "1.jpg", activity);
        // Passes half the height and then half the width to scale. An image 800 high and 480 wide
        // gives 400 and 240, and integer division turns a height of 801 into 400.
        final Bitmap screenOneHalf = BitmapLoader.scale(screenOne, (screenOne.getHeight() / 2), (screenOne.getWidth() / 2));
        screenOneView.setImageBitmap(screenOneHalf);

        final Bitmap screenTwo = BitmapLoader.loadAsset("screens/" + baseName + "2.jpg", getActivity());
        final Bitmap screenTwoHalf = BitmapLoader.scale(screenTwo, (screenTwo.getHeight() / 2), (screenTwo.getWidth() / 2));
        screenTwoView.setImageBitmap(screenTwoHalf);

        final Bitmap icon = BitmapLoader.loadAsset("icons/" + baseName + ".png", getActivity());
        // Unlike the screenshots, the icon is passed its own full height and width.
        final Bitmap bigIcon = BitmapLoader.scale(icon, icon.getHeight(), icon.getWidth());
        iconView.setImageBitmap(bigIcon);

        screenOneView.setOnClickListener(new ScreenOneClickListener(this, baseName));
        screenTwoView.setOnClickListener(new ScreenTwoClickListener(this, baseName));
    }

    /**
     * Flips the favorite flag on the launcher field, storing 0 or 1, and switches the menu icon to
     * match. It then writes the record through the repository, so the icon changes before the
     * write.
     */
    private void toggleFavorite(Launcher selectedLauncher, MenuItem favoriteItem) {
        if (launcher.isFavorite()) {
            launcher.setFavorite(0);
            updateFavoriteIcon(false, favoriteItem);
        } else {
            launcher.setFavorite(1);
            updateFavoriteIcon(true, favoriteItem);
        }

        LauncherRepository.getInstance(activity).updateFavorite(launcher);
    }

    private void updateFavoriteIcon(boolean isFavorite, MenuItem item) {
        if (isFavorite) {
            item.setIcon(R.drawable.ic_favorite_checked);
        } else {
            item.setIcon(R.drawable.ic_favorite_unchecked);
        }
    }

    /**
     * When the repository returns null, the views keep their previous contents and the URL fields
     * keep their old values.
     */
    public void loadLauncher(int id) {
        launcher = LauncherRepository.getInstance(activity).getLauncher(id);

        if (launcher != null) {
            bindLauncher(launcher);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so the view fields are already assigned when bindLauncher
        // writes to them.
        final int id = readId(getArguments());
        loadLauncher(id);
        hideKeyboard();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_detail, menu);

        // With no record loaded, the favorite icon keeps whatever the menu resource sets.
        if (launcher != null) {
            updateFavoriteIcon(launcher.isFavorite(), menu.findItem(R.id.action_favorite));
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.detail_fragment_layout, container, false);

        nameView = (TextView) view.findViewById(R.id.launcher_detail_name);
        teamView = (TextView) view.findViewById(R.id.launcher_detail_team_name);
        iconView = (ImageView) view.findViewById(R.id.launcher_detail_icon);
        screenOneView = (ImageView) view.findViewById(R.id.launcher_screen_one);
        screenTwoView = (ImageView) view.findViewById(R.id.launcher_screen_two);
        descriptionView = (TextView) view.findViewById(R.id.launcher_detail_description);
        rateView = (TextView) view.findViewById(R.id.launcher_detail_rate);
        sizeView = (TextView) view.findViewById(R.id.launcher_detail_size);

        setupAds(view);

        return view;
    }

    /**
     * The null check covers the case where onCreateView never ran, so no AdHelper was created.
     */
    @Override
    public void onDestroy() {
        if (adHelper != null) {
            adHelper.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_download: {
                // The dialog is shown only when both URLs are non-empty. A free URL alone opens
                // directly; otherwise a paid URL alone opens directly, and with neither nothing opens.
                if (!StringUtils.isEmpty(paidUrl) && !StringUtils.isEmpty(freeUrl)) {
                    final DownloadDialogFragment dialog = DownloadDialogFragment.newInstance(freeUrl, paidUrl);
                    dialog.show(getFragmentManager(), "dialog");
                } else if (!StringUtils.isEmpty(freeUrl)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(freeUrl));
                    startActivity(intent);
                } else if (!StringUtils.isEmpty(paidUrl)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paidUrl));
                    startActivity(intent);
                }
                break;
            }
            case R.id.action_favorite: {
                if (launcher != null) {
                    toggleFavorite(launcher, item);
                }
                break;
            }
            default: {
                break;
            }
        }

        // Handled items still fall through to the superclass, so the return value is whatever
        // Fragment returns rather than true.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        if (adHelper != null) {
            adHelper.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // The menu is requested only from onResume, which follows onActivityCreated, so
        // onCreateOptionsMenu sees the loaded record's favorite state.
        setHasOptionsMenu(true);
        super.onResume();

        if (adHelper != null) {
            adHelper.resume();
        }
    }
}
