/*
 * Drives a list screen inside a drawer layout. It has a toolbar, a section list in the drawer,
 * search and filter views, a header check box, a multi-edit sheet, and progress, list and empty
 * views. The host activity's component injects the fragment in onCreate. onViewCreated then finds
 * every view, installs the adapter, runs the subclass hook, attaches the presenter, creates it
 * once per fragment instance, and calls loadData. The presenter's lifecycle calls follow the
 * fragment's. Subclasses switch the loading, content and empty states through the show and hide
 * methods, and the title and empty texts come from the abstract getters.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityParams;
import app.filters.FiltersContainer;
import app.listadapter.ModelListAdapter;
import app.presenter.BasePresenter2;
import app.ui.base.BaseActivity2;
import caltarex.di.FragmentInjector;
import caltarex.filters.FilterFieldAdapter;

import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet;
import com.zalravo.prototype.presentation.view.customviews.FilterToolbar;
import com.zalravo.prototype.presentation.view.customviews.TriStateCheckBox;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView;
import com.obviren.mobile.R;

import java.util.ArrayList;

/**
 * A list screen with a drawer of sections (e.g. segments) beside it: a coloured toolbar with a
 * summary, search and filter buttons and the filter panel, a header check box and a multi-edit
 * panel for edit mode, and the loading, content and empty states of the list.
 *
 * The fragment is injected through the FragmentInjector of its host activity's component before
 * its presenter is used; the presenter gets the fragment as its view once the views exist, and the
 * list loads through loadData.
 *
 * @param <ITEM>      the list's items
 * @param <FILTERS>   the filters container of the list
 * @param <MODEL>     the screen's model
 * @param <PRESENTER> the screen's presenter
 */
public abstract class AbsLceCollapseListFragment<ITEM extends eu.davidea.flexibleadapter.items.IFlexible<?>, FILTERS extends FiltersContainer, MODEL,
        PRESENTER extends BasePresenter2> extends Fragment {

    public PRESENTER presenter;
    public MODEL model;

    public RecyclerView recyclerView;
    public ModelListAdapter<ITEM> adapter;
    public FilterToolbar filterToolbar;
    public FilterSelectorView filterContainer;
    /**
     * Created with the fragment rather than with its views, so the same filter adapter outlives a
     * view that is destroyed and rebuilt.
     */
    public FilterFieldAdapter filterAdapter = new FilterFieldAdapter(new ArrayList<>());
    public SearchViewWithTag tagsHelper;
    public View emptyErrorContainer;

    private DrawerLayout drawerLayout;
    private RecyclerView segmentsRecyclerView;
    private TextView drawerTitle;
    private View headerCheckboxContainer;
    private TriStateCheckBox headerCheckbox;
    private MultiEditBottomSheet bottomSheetView;
    private View bottomSheetOverlay;
    private ProgressBar progress;
    private TextView emptyTitle;
    private TextView emptyDescription;
    /**
     * Kept on the fragment instance, which outlives its views, so a rebuilt view does not trigger
     * presenter.onCreate again.
     */
    private boolean presenterCreated;

    public abstract void inject(FragmentInjector component);

    public abstract void loadData();

    public abstract String getAddActionText();

    public abstract String getEmptyListTitle();

    public abstract String getEmptyListDescription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so presenter is set by the time onViewCreated uses it. The
        // host activity must be a BaseActivity2, otherwise this cast throws.
        inject(((BaseActivity2) requireActivity()).getComponent().fragmentInjector(new ActivityParams()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_collapse_list, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        drawerLayout = view.findViewById(R.id.collapse_drawer_layout);
        segmentsRecyclerView = view.findViewById(R.id.collapse_drawer_list);
        drawerTitle = view.findViewById(R.id.collapse_drawer_title);
        recyclerView = view.findViewById(R.id.collapse_list);
        filterToolbar = view.findViewById(R.id.collapse_filter_toolbar);
        filterContainer = view.findViewById(R.id.collapse_filter_container);
        tagsHelper = view.findViewById(R.id.collapse_search_view);
        headerCheckboxContainer = view.findViewById(R.id.collapse_header_checkbox_container);
        headerCheckbox = view.findViewById(R.id.collapse_header_checkbox);
        bottomSheetView = view.findViewById(R.id.collapse_bottom_sheet);
        bottomSheetOverlay = view.findViewById(R.id.collapse_bottom_sheet_overlay);
        progress = view.findViewById(R.id.collapse_progress);
        emptyErrorContainer = view.findViewById(R.id.collapse_empty_container);
        emptyTitle = view.findViewById(R.id.collapse_empty_title);
        emptyDescription = view.findViewById(R.id.collapse_empty_description);
        // Binds any ButterKnife-annotated fields of the concrete subclass against the same root
        // view.
        ButterKnife.bind(this, view);
        // setupAdapter is the subclass hook for the item adapter. A new adapter is made every time
        // the view is built.
        adapter = setupAdapter();
        recyclerView.setAdapter(adapter);
        // The subclass hook runs after every lookup and the adapter are in place and before
        // attachView, so the presenter only sees configured views.
        onViewCreated(view);
        presenter.attachView(this);
        // The presenter is created once; a view made again after onDestroyView only reattaches.
        if (!presenterCreated) {
            presenterCreated = true;
            // The saved state and arguments reach the presenter only on the first view creation.
            presenter.onCreate(savedInstanceState, getArguments());
        }
        // Runs on every view creation, including a return from the back stack, so the list is
        // reloaded each time.
        loadData();
    }

    /**
     * Sets up the screen's views; they are all found by now.
     */
    public void onViewCreated(View view) {
        // Search, filter panel and overlay start hidden. Overrides that call super can show what
        // their screen needs.
        tagsHelper.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);
        bottomSheetOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter pauses before the fragment does, the reverse of onResume, where it resumes
        // after.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Detaching before super lets the presenter stop touching the views before they are torn
        // down.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the one-time presenter.onCreate and happens only when the fragment itself is
        // destroyed.
        presenter.onDestroy();
        super.onDestroy();
    }

    public ModelListAdapter<ITEM> setupAdapter() {
        return new ModelListAdapter<>(new ArrayList<>());
    }

    public void setData(MODEL model) {
        this.model = model;
    }

    public RecyclerView segmentsRecyclerView() {
        return segmentsRecyclerView;
    }

    public DrawerLayout drawerLayout() {
        return drawerLayout;
    }

    public View headerCheckboxContainer() {
        return headerCheckboxContainer;
    }

    public TriStateCheckBox headerCheckbox() {
        return headerCheckbox;
    }

    public MultiEditBottomSheet bottomSheetView() {
        return bottomSheetView;
    }

    public View bottomSheetOverlay() {
        return bottomSheetOverlay;
    }

    public void setDrawerTitle(String title) {
        drawerTitle.setText(title);
    }

    /**
     * The toolbar's title opens the drawer of sections.
     */
    public void setupDrawer() {
        // Needs filterToolbar and drawerLayout, so call it only after onViewCreated. START opens
        // the drawer on the layout-direction start side.
        filterToolbar.getTitleView().setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
    }

    public void setToolbarTitle(String title) {
        filterToolbar.setTitle(title);
    }

    public void setToolbarColor(String hexColor) {
        filterToolbar.setColor(hexColor);
    }

    public void setSummary(String label, String value) {
        filterToolbar.setSummary(label, value);
    }

    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    public void showContent() {
        // Leaves the empty container as it is, so callers pair this with hideNoData when the list
        // has rows.
        progress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void refreshList() {
        // Rebinds every visible row, because the adapter is not told which items changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * The empty state of the list, with its title and description.
     */
    public void showNoData() {
        progress.setVisibility(View.GONE);
        // The texts are fetched on each call, so a subclass can return wording that fits the
        // current filters.
        emptyTitle.setText(getEmptyListTitle());
        emptyDescription.setText(getEmptyListDescription());
        emptyErrorContainer.setVisibility(View.VISIBLE);
    }

    public void hideNoData() {
        // Only hides the empty container and leaves the list's visibility unchanged.
        emptyErrorContainer.setVisibility(View.GONE);
    }
}
