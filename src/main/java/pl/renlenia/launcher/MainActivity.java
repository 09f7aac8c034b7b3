/*
 * Shows a master–detail screen in one placeholder container: a list fragment of launchers, and a
 * detail fragment for the chosen id, inside a sliding panel whose drawer holds a search widget.
 * onCreate must run setupViews before restoreFragment, because restoreFragment uses slidingPanel.
 * selectedId is shared state: it is set on selection, cleared on Back, written to the
 * instance-state bundle under "id" and read back on recreation. Filter changes from the search
 * widget reach the list fragment through onAttributesChanged.
 */
package pl.renlenia.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import pl.renlenia.launcher.ui.DetailFragment;
import pl.renlenia.launcher.ui.ListFragment;
import pl.renlenia.launcher.ui.LauncherSelectListener;
import pl.renlenia.launcher.widget.SearchWidget;
import pl.renlenia.launcher.widget.SearchWidget.SearchAttributes;
import pl.renlenia.launcher.widget.SlidingPanel;
import pl.renlenia.launcher.widget.AttributesListener;

public class MainActivity extends ActionBarActivity implements
		LauncherSelectListener, AttributesListener {

	/**
	 * Package-private so that OpenPaneTask can open the pane.
	 */
	SlidingPanel slidingPanel;
	private SearchWidget searchWidget;
	/**
	 * 0 means no detail is shown, and getSavedId falls back to 0.
	 */
	private int selectedId;
	private SharedPreferences preferences;
	
	private void initPreferences() {
		preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}
	
	/**
	 * A fresh start (null bundle) adds the list fragment. A restored state with a nonzero id
	 * rebuilds the detail fragment only if the fragment manager did not restore one, and otherwise
	 * just resyncs the panel. A restored state with id 0 does nothing here.
	 */
	private void restoreFragment(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			selectedId = getSavedId(savedInstanceState);
			if (selectedId != 0) {
				DetailFragment fr = (DetailFragment) getSupportFragmentManager()
						.findFragmentByTag("detail_fragment_tag");
				// null means the framework did not bring back a detail fragment, so one is built
				// from the saved id.
				if(fr == null) {
					slidingPanel.closePane();
					slidingPanel.onDetailShown();
					Fragment newFragment = new DetailFragment();
					Bundle b = new Bundle();
					b.putInt("id", selectedId);
					newFragment.setArguments(b);

					FragmentTransaction transaction = getSupportFragmentManager()
							.beginTransaction();
					transaction
							.replace(R.id.placeholder, newFragment,
									"detail_fragment_tag");
					transaction.addToBackStack(null);
					// Uses the close transition, while onLauncherSelected uses the open transition
					// for the same replace.
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
					transaction.commit();
				} else {
					slidingPanel.onDetailShown();		
				}
			}
		} else {
			ListFragment fr = (ListFragment) getSupportFragmentManager()
					.findFragmentByTag("list_fragment_tag");
			if (fr == null || !fr.isInLayout()) {
				Fragment newFragment = new ListFragment();
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				transaction.add(R.id.placeholder, newFragment,
						"list_fragment_tag");
				transaction.commit();
				slidingPanel.onListShown();
			}
		}
	}

	/**
	 * Returns 0 when there is no bundle or no "id" key, which restoreFragment treats as no
	 * selection.
	 */
	private int getSavedId(Bundle savedInstanceState) {
		int id = 0;
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("id")) {
			id = savedInstanceState.getInt("id", 0);
		}
		return id;
	}

	private void setupViews() {
		ActionBar actionBar = getSupportActionBar();
		// Only on versions before Honeycomb is the action bar given an explicit background
		// drawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.blue_light));
		}
		slidingPanel = (SlidingPanel) findViewById(R.id.sliding_layout);
		slidingPanel.setSliderFadeColor(getResources().getColor(R.color.black_transparent));
		
		searchWidget = (SearchWidget) findViewById(R.id.drawer_search_widget);
		searchWidget.setOnFilterListener(this);

		// On the first launch the pane opens 1500 ms after setup. The flag is cleared at once, so
		// later launches skip this.
		if (isFirstRun()) {
			slidingPanel.postDelayed(new OpenPaneTask(this), 1500);
			clearFirstRun();
		}
	}
	
	private void clearFirstRun() {
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("first_run", false);
		edit.commit();
	}
	
	private boolean isFirstRun() {
		// Defaults to true when the key is absent, so the first call after install returns true.
		return preferences.getBoolean("first_run", true);
	}

	/**
	 * If a detail fragment is already part of the layout, it reloads the new id in place.
	 * Otherwise the pane closes and the placeholder content is replaced, pushed onto the back
	 * stack so Back returns to the list. selectedId is set before the branch, so either path is
	 * saved.
	 */
	@Override
	public void onLauncherSelected(int id) {
		DetailFragment fr = (DetailFragment) getSupportFragmentManager()
				.findFragmentByTag("detail_fragment_tag");
		selectedId = id;
		if (fr != null && fr.isInLayout()) {
			fr.loadLauncher(id);
		} else {
			slidingPanel.closePane();
			slidingPanel.onDetailShown();
			Fragment newFragment = new DetailFragment();
			Bundle b = new Bundle();
			b.putInt("id", id);
			newFragment.setArguments(b);

			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();

			transaction.replace(R.id.placeholder, newFragment,
					"detail_fragment_tag");
			transaction.addToBackStack(null);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
	}

	/**
	 * Filters apply only while the list fragment is visible; changes made while the detail shows
	 * are not forwarded.
	 */
	@Override
	public void onAttributesChanged(SearchAttributes attributes) {
		ListFragment fr = (ListFragment) getSupportFragmentManager()
				.findFragmentByTag("list_fragment_tag");
		if (fr != null && fr.isVisible()) {
			fr.search(attributes);
		}
	}

	/**
	 * Resetting selectedId to 0 keeps a later save from restoring the detail. The panel is marked
	 * as list-shown before super pops the back stack.
	 */
	@Override
	public void onBackPressed() {
		slidingPanel.onListShown();
		selectedId = 0;
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initPreferences();
		setupViews();
		restoreFragment(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back by getSavedId when restoreFragment runs after recreation.
		outState.putInt("id", selectedId);
	}

}
