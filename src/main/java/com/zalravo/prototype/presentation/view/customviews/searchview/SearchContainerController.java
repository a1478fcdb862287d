package com.zalravo.prototype.presentation.view.customviews.searchview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obviren.mobile.R;

/**
 * Drives a list screen's search bar (layout search_bar inside the screen's search container): the
 * drawer (menu) button, the search field, and the filter, calendar, multi-edit and chats buttons
 * with a progress spinner in the filter button's place while loading.
 */
public class SearchContainerController {

    public final View containerView;
    public final SearchViewWithTag search;
    public final ImageView drawerButton;
    public final ImageView filterButton;
    public final ImageView calendarButton;
    public final ImageView multiEditButton;
    public final ImageView chatsButton;
    public final ProgressBar progress;

    private boolean controlsVisible = true;
    private boolean searchButtonsVisible = true;
    private boolean filterButtonVisible = true;
    private boolean multiEditEnabled;
    private boolean amoChatsHidden;
    private boolean loading;
    private boolean calendarHeld;
    private int calendarVisibility;

    public SearchContainerController(View containerView) {
        this.containerView = containerView;
        search = containerView.findViewById(R.id.search);
        drawerButton = containerView.findViewById(R.id.search_drawer_button);
        filterButton = containerView.findViewById(R.id.search_filter_button);
        calendarButton = containerView.findViewById(R.id.search_calendar_button);
        multiEditButton = containerView.findViewById(R.id.search_multiedit_button);
        chatsButton = containerView.findViewById(R.id.search_chats_button);
        progress = containerView.findViewById(R.id.search_progress);
        updateButtons();
    }

    public View getContainerView() {
        return containerView;
    }

    public SearchViewWithTag getSearchView() {
        return search;
    }

    public ImageView getDrawerButton() {
        return drawerButton;
    }

    public ImageView getFilterButton() {
        return filterButton;
    }

    public ImageView getCalendarButton() {
        return calendarButton;
    }

    public void setOnMenuClickListener(View.OnClickListener listener) {
        drawerButton.setOnClickListener(listener);
    }

    public void setOnFilterButtonClickListener(View.OnClickListener listener) {
        filterButton.setOnClickListener(listener);
    }

    /**
     * Hides the drawer button and all the buttons beside the field, as while the filter panel is
     * open; the field itself stays.
     */
    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        updateButtons();
    }

    /** Shows or hides the buttons beside the field (the drawer button stays). */
    public void setSearchButtonsVisible(boolean visible) {
        searchButtonsVisible = visible;
        updateButtons();
    }

    public void setFilterButtonVisible(boolean visible) {
        filterButtonVisible = visible;
        updateButtons();
    }

    public void setMultiEditEnabled(boolean enabled) {
        multiEditEnabled = enabled;
        updateButtons();
    }

    /** The chats button is shown only while chats are on. */
    public void setAmoChatsHidden(boolean hidden) {
        amoChatsHidden = hidden;
        updateButtons();
    }

    /** The multi-edit and chats buttons take clicks only while actions are enabled. */
    public void setActionsEnabled(boolean enabled) {
        multiEditButton.setEnabled(enabled);
        chatsButton.setEnabled(enabled);
    }

    public void setNavigationEnabled(boolean enabled) {
        drawerButton.setEnabled(enabled);
    }

    public void setSearchAvailable(boolean available) {
        search.setEnabled(available);
    }

    /** While loading, the spinner stands in place of the filter button. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        updateButtons();
    }

    private void updateButtons() {
        boolean buttons = controlsVisible && searchButtonsVisible;
        drawerButton.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
        filterButton.setVisibility(buttons && filterButtonVisible && !loading ? View.VISIBLE : View.GONE);
        progress.setVisibility(buttons && filterButtonVisible && loading ? View.VISIBLE : View.GONE);
        multiEditButton.setVisibility(buttons && multiEditEnabled ? View.VISIBLE : View.GONE);
        chatsButton.setVisibility(buttons && !amoChatsHidden ? View.VISIBLE : View.GONE);
        if (!buttons) {
            if (!calendarHeld) calendarVisibility = calendarButton.getVisibility();
            calendarButton.setVisibility(View.GONE);
        } else if (calendarHeld) {
            calendarButton.setVisibility(calendarVisibility);
        }
        calendarHeld = !buttons;
    }
}
