/*
 * Lists launchers and lets the user narrow them in two ways. Text typed in the action-bar
 * SearchView filters the adapter in place. search(SearchAttributes) runs a repository query on a
 * background thread, and the results come back through SearchResultHandler. The adapter is built
 * with every launcher in onAttach, wired to the list in onActivityCreated, and reports result
 * counts through ResultCountListener to switch the empty message on or off. Package-visible fields
 * are read and written directly by the helper classes in this package, and the hosting activity
 * must implement LauncherSelectListener.
 */
package pl.renlenia.launcher.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import pl.renlenia.launcher.R;
import pl.renlenia.launcher.database.LauncherRepository;
import pl.renlenia.launcher.model.Launcher;
import pl.renlenia.launcher.util.AdHelper;
import pl.renlenia.launcher.util.StringUtils;
import pl.renlenia.launcher.widget.LauncherAdapter;
import pl.renlenia.launcher.widget.ResultListener;
import pl.renlenia.launcher.widget.SearchWidget.SearchAttributes;

public class ListFragment extends Fragment implements SearchView.OnQueryTextListener {
    private ListView listView;
    private TextView emptyText;
    /**
     * The last text typed in the search box, kept so that rebuilding the menu and applying new
     * search results can reapply it.
     */
    String query;
    Context activity;
    SearchView searchView;
    LauncherAdapter adapter;
    private AdHelper adHelper;
    ProgressBar progressBar;
    LauncherSelectListener listener;
    /**
     * The most recent attributes passed to search. SearchTask reads them from here, and onResume
     * reruns the search with them.
     */
    SearchAttributes searchAttributes;
    private ImageView emptyIcon;

    /**
     * SearchTask posts results here. The handler uses the looper of the thread that constructs the
     * fragment.
     */
    final Handler handler = new SearchResultHandler(this);

    private void setupList() {
        listView.setAdapter(this.adapter);
        this.adapter.setResultListener(createResultListener());
        this.listView.setOnItemClickListener(new LauncherItemClickListener(this));
    }

    /**
     * Runs from onAttach, before any view exists, so the adapter already holds the full repository
     * list when setupList attaches it.
     */
    private void bindActivity(Activity activity) {
        this.activity = activity;

        List<Launcher> launchers = LauncherRepository.getInstance(activity).getAllLaunchers();

        this.adapter = new LauncherAdapter(getActivity(), launchers);
        attachListener(activity);
    }

    private void setupAds(View view) {
        this.adHelper = new AdHelper(view, getActivity(), true, false);
    }

    void applyFilter(String query) {
        this.adapter.getLauncherFilter().filter(query);
    }

    /**
     * Shows the progress bar and then queries on a new thread, one per call. SearchTask reads
     * searchAttributes from this fragment, so the field must be set before the thread starts.
     */
    public void search(SearchAttributes sa) {
        this.searchAttributes = sa;
        this.progressBar.setVisibility(View.VISIBLE);

        final Thread searchThread = new Thread(new SearchTask(this));
        searchThread.start();
    }

    void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            this.emptyIcon.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        } else {
            this.emptyIcon.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }
    }

    private ResultListener createResultListener() {
        return new ResultCountListener(this);
    }

    private void attachListener(Activity activity) {
        // Fails at attach time rather than on the first row tap.
        if (!(activity instanceof LauncherSelectListener)) {
            throw new ClassCastException(activity.toString() + " must implement LauncherSelectListener");
        }

        this.listener = (LauncherSelectListener) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        bindActivity(activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list, menu);

        final SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);

        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);

        // When the menu is rebuilt with a saved query, the search box opens expanded with that
        // text instead of collapsing. Passing false to setQuery fills in the text without
        // submitting it.
        if (!StringUtils.isEmpty(this.query)) {
            searchView.setIconified(false);
            searchView.setQuery(this.query, false);
        } else {
            searchView.setIconified(true);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.list_fragment_layout, container, false);

        listView = (ListView) view.findViewById(R.id.launchers_list);
        emptyIcon = (ImageView) view.findViewById(R.id.launchers_list_msg_icon);
        emptyText = (TextView) view.findViewById(R.id.launchers_list_msg_text);
        progressBar = (ProgressBar) view.findViewById(R.id.launchers_list_progress);

        setupAds(view);

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onDestroy() {
        if (adHelper != null) {
            adHelper.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released on detach; onAttach assigns it again.
        this.listener = null;
    }

    @Override
    public void onPause() {
        if (adHelper != null) {
            adHelper.pause();
        }

        super.onPause();
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each change to the text is stored and reapplied as a filter. Returning false leaves the
        // SearchView's default handling in place.
        this.query = query;
        applyFilter(this.query);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra here. Returning false lets the SearchView run its default
        // submit handling.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A search that ran before the pause is repeated on return, so the results reflect current
        // data.
        if (searchAttributes != null) {
            search(searchAttributes);
        }

        if (adHelper != null) {
            adHelper.resume();
        }
    }
}
