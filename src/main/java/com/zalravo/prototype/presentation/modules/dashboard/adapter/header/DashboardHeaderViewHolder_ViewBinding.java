/*
 * Wires the dashboard header row: the constructor looks up every header view by id, stores each on
 * the holder, and attaches click handlers that route taps to four holder callbacks.
 * onSelFilterClick serves the all label, its image and the users container; onTimeFilterClick
 * serves the calendar container, image and text; onTodayFilterClick and onYesterdayFilterClick
 * each serve a container and a text view. Each clickable view is also kept in a field of this
 * binding so that unbind can detach its listener. unbind clears the holder's view fields and those
 * listeners and may run only once per binding.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.R;
import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * Implements Unbinder directly instead of extending a widget binding, so this class alone releases
 * every view it bound.
 */
public final class DashboardHeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the binding as already
     * released.
     */
    public DashboardHeaderViewHolder holder;

    /**
     * This and the nine fields below hold the ten clickable views, so unbind can still reach them
     * to remove listeners after the holder's own fields are nulled.
     */
    public View allTextView;

    public View allImageView;

    public View calendarContainerView;

    public View calendarContainerTodayView;

    public View calendarContainerYesterdayView;

    public View usersContainerView;

    public View calendarImageView;

    public View periodView;

    public View periodTodayView;

    public View periodYesterdayView;

    /**
     * Binds in a fixed order: the title, then each clickable view (find, cast, record, attach
     * listener), then the plain views. A missing id or wrong type throws partway through, leaving
     * earlier holder fields already set.
     */
    public DashboardHeaderViewHolder_ViewBinding(DashboardHeaderViewHolder target, View source) {
        this.holder = target;

        // Unlike the lookups below, this id comes from the R class imported at the top rather than
        // com.obviren.mobile.R.
        target.companyTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'companyTitle'", TextView.class);
        // Reused for every clickable lookup; its value is copied into a binding field before the
        // next lookup overwrites it.
        View view;
        // The description names both the field and the click method, so a failure message shows
        // both uses of the id.
        view = Utils.findRequiredView(source, com.obviren.mobile.R.id.all_text, "field 'all' and method 'onSelFilterClick'");
        // castView checks the view against the app's custom TextView imported above, not
        // android.widget.TextView, before the holder field is set.
        target.all = Utils.castView(view, com.obviren.mobile.R.id.all_text, "field 'all'", TextView.class);
        allTextView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has finished
        // with the previous one, so a quick double tap calls the handler once. The anonymous
        // listener captures target, keeping the holder reachable from the view until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelFilterClick();
            }
        });
        // The image beside the all label calls the same onSelFilterClick, so tapping either one
        // behaves the same.
        view = Utils.findRequiredView(source, com.obviren.mobile.R.id.all_img, "field 'allImage' and method 'onSelFilterClick'");
        target.allImage = Utils.castView(view, com.obviren.mobile.R.id.all_img, "field 'allImage'", AppCompatImageView.class);
        allImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelFilterClick();
            }
        });
        // calendar_container, calendar_img and calendar_text all call onTimeFilterClick, giving
        // that handler three tap targets.
        view = Utils.findRequiredView(source, com.obviren.mobile.R.id.calendar_container, "field 'calendarButton' and method 'onTimeFilterClick'");
        target.calendarButton = Utils.castView(view, com.obviren.mobile.R.id.calendar_container, "field 'calendarButton'", LinearLayout.class);
        calendarContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTimeFilterClick();
            }
        });
        // Today and yesterday each pair a container with a text view; tapping either element of a
        // pair calls that pair's method.
        view = Utils.findRequiredView(source, com.obviren.mobile.R.id.calendar_container_today, "field 'calendarButtonToday' and method 'onTodayFilterClick'");
        target.calendarButtonToday = Utils.castView(view, com.obviren.mobile.R.id.calendar_container_today, "field 'calendarButtonToday'", LinearLayout.class);
        calendarContainerTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTodayFilterClick();
            }
        });
        view = Utils.findRequiredView(source, com.obviren.mobile.R.id.calendar_container_yesterday, "field 'calendarButtonYesterday' and method 'onYesterdayFilterClick'");
        target.calendarButtonYesterday = Utils.castView(view, com.obviren.mobile.R.id.calendar_container_yesterday, "field 'calendarButtonYesterday'", LinearLayout.class);
        calendarContainerYesterdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onYesterdayFilterClick();
            }
        });
        // users_container is the third target for onSelFilterClick, after all_text and all_img.
        view = Utils.findRequiredView(source, com.obviren.mobile.R.id.users_container, "field 'usersContainer' and method 'onSelFilterClick'");
        target.usersContainer = Utils.castView(view, com.obviren.mobile.R.id.users_container, "field 'usersContainer'", LinearLayout.class);
        usersContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelFilterClick();
            }
        });
        view = Utils.findRequiredView(source, com.obviren.mobile.R.id.calendar_img, "field 'calendarImage' and method 'onTimeFilterClick'");
        target.calendarImage = Utils.castView(view, com.obviren.mobile.R.id.calendar_img, "field 'calendarImage'", AppCompatImageView.class);
        calendarImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTimeFilterClick();
            }
        });
        view = Utils.findRequiredView(source, com.obviren.mobile.R.id.calendar_text, "field 'period' and method 'onTimeFilterClick'");
        target.period = Utils.castView(view, com.obviren.mobile.R.id.calendar_text, "field 'period'", TextView.class);
        periodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTimeFilterClick();
            }
        });
        view = Utils.findRequiredView(source, com.obviren.mobile.R.id.calendar_text_today, "field 'periodToday' and method 'onTodayFilterClick'");
        target.periodToday = Utils.castView(view, com.obviren.mobile.R.id.calendar_text_today, "field 'periodToday'", TextView.class);
        periodTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTodayFilterClick();
            }
        });
        view = Utils.findRequiredView(source, com.obviren.mobile.R.id.calendar_text_yesterday, "field 'periodYesterday' and method 'onYesterdayFilterClick'");
        target.periodYesterday = Utils.castView(view, com.obviren.mobile.R.id.calendar_text_yesterday, "field 'periodYesterday'", TextView.class);
        periodYesterdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onYesterdayFilterClick();
            }
        });
        // The views from here on get no listener, so unbind only nulls their holder fields.
        target.headerContainer = Utils.findRequiredView(source, com.obviren.mobile.R.id.header_container, "field 'headerContainer'");
        target.searchContainer = Utils.findRequiredView(source, com.obviren.mobile.R.id.search_container, "field 'searchContainer'");
        target.searchIcon = Utils.findRequiredViewAsType(source, com.obviren.mobile.R.id.search_icon, "field 'searchIcon'", AppCompatImageView.class);
        target.searchHint = Utils.findRequiredViewAsType(source, com.obviren.mobile.R.id.search_hint, "field 'searchHint'", TextView.class);
        target.logoShadow = Utils.findRequiredViewAsType(source, com.obviren.mobile.R.id.ic_logo_shadow, "field 'logoShadow'", ImageView.class);
        target.appIc = Utils.findRequiredViewAsType(source, com.obviren.mobile.R.id.app_ic, "field 'appIc'", ImageView.class);
    }

    /**
     * Releases in two phases: first the holder's fields, then each stored clickable view loses its
     * listener and its reference here.
     */
    @Override
    public void unbind() {
        DashboardHeaderViewHolder target = this.holder;
        // A second call finds holder already null and throws, so each binding can be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a repeated call is rejected by the check above.
        this.holder = null;

        target.companyTitle = null;
        target.all = null;
        target.allImage = null;
        target.calendarButton = null;
        target.calendarButtonToday = null;
        target.calendarButtonYesterday = null;
        target.usersContainer = null;
        target.calendarImage = null;
        target.period = null;
        target.periodToday = null;
        target.periodYesterday = null;
        target.headerContainer = null;
        target.searchContainer = null;
        target.searchIcon = null;
        target.searchHint = null;
        target.logoShadow = null;
        target.appIc = null;

        // Removing the listener drops the captured target reference, so the view no longer keeps
        // the holder alive.
        allTextView.setOnClickListener(null);
        allTextView = null;
        allImageView.setOnClickListener(null);
        allImageView = null;
        calendarContainerView.setOnClickListener(null);
        calendarContainerView = null;
        calendarContainerTodayView.setOnClickListener(null);
        calendarContainerTodayView = null;
        calendarContainerYesterdayView.setOnClickListener(null);
        calendarContainerYesterdayView = null;
        usersContainerView.setOnClickListener(null);
        usersContainerView = null;
        calendarImageView.setOnClickListener(null);
        calendarImageView = null;
        periodView.setOnClickListener(null);
        periodView = null;
        periodTodayView.setOnClickListener(null);
        periodTodayView = null;
        periodYesterdayView.setOnClickListener(null);
        periodYesterdayView = null;
    }
}
