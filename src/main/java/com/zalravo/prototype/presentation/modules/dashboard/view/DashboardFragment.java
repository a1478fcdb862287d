/*
 * Acts as the dashboard presenter's view. A DashboardModel shown through showDashboardContent or
 * showContent goes through bindModel, which feeds one DashboardAdapter in a vertical list, loads
 * the theme background and hides loading. Header clicks from the adapter either open filter
 * dialogs here or call the presenter, and a chosen period or date range returns to the presenter
 * through onValueChosen. The background shows a rounded preview first, then swaps to the full
 * theme image, which goes to the presenter with the app's files directory. While visible, the
 * activity gets the dashboard theme and a collapsed status bar, restored on pause or hide, and
 * list scroll positions are kept.
 */
package com.zalravo.prototype.presentation.modules.dashboard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.BaseReplyFragment;
import app.chat.icons.ActivityUtils;
import app.chat.icons.ChatIconAnimations;
import app.dashboard.DashboardPresenter;
import app.dashboard.adapter.DashboardAdapter;
import app.dashboard.di.DashboardComponent;
import caltarex.dashboard.di.DashboardContract;
import caltarex.dashboard.view.DashboardView;
import app.filtering.dialog.DateFilterDialog;
import app.filtering.listener.DatePickerListener;
import app.filtering.date.FilterValueItem;
import app.filtering.date.ModelUpdate;
import app.filtering.value.FilterValue;
import app.filtering.value.ValueChoiceAdapter;
import app.image.RoundedCornersTransform;
import app.multiselect.MultiSelectDialogFactory;
import app.multiselect.MultiSelectDialogFragment;
import app.presenter.BasePresenter2;
import app.ui.base.BaseActivity2;
import app.ui.recycler.RecyclerViewUtils;

import butterknife.BindView;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.BaseModelImpl;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivity;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;
import com.zalravo.prototype.presentation.modules.customers.card.view.CustomersActivity;
import com.zalravo.prototype.presentation.modules.dashboard.adapter.header.DashboardHeaderViewHolder;
import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel;
import com.zalravo.prototype.presentation.modules.leads.main.view.LeadActivityRefactored;
import com.zalravo.prototype.presentation.view.customviews.dashboard.search.view.DashboardSearchDialogFragment;
import com.bumptech.glide.load.engine.GlideException;
import com.obviren.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public class DashboardFragment extends BaseReplyFragment<DashboardContract, DashboardModel, DashboardView> implements DashboardView, DatePickerListener {

    /**
     * Assigned by DashboardFragment_ViewBinding once the layout is bound; the retry button set up
     * in onViewCreated hides this layout.
     */
    @BindView(R.id.no_connection_error_layout)
    public View noConnection;
    @BindView(R.id.network_exception_retry)
    public Button noConnectionButton;
    @BindView(R.id.dashboard_background)
    public ImageView background;
    @BindView(R.id.dashboard_background_preview)
    public ImageView backgroundPreview;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.dashboard_container)
    public RecyclerView recyclerView;

    /**
     * First completely visible row of the outer list, taken in onSaveInstanceState and scrolled
     * back to in onResume.
     */
    public int scrollPosition;
    /**
     * Layout manager state of the outer list; onResume restores scrolling only when this is
     * non-null.
     */
    public Parcelable recyclerState;
    /**
     * Last period dialog opened by showFilters; the date-range listener and onDismiss close it.
     */
    public DateFilterDialog filterDialog ;
    /**
     * First visible positions of nested row lists, keyed by each row view's String tag;
     * setSelectedTab writes under "TOP_CHART", and the attach listener scrolls a row with a
     * matching tag back there.
     */
    public HashMap<String, Integer> scrollPositions = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.dashboard_fragment;
    }



    public static DashboardFragment newInstance() {
        Bundle args = new Bundle();
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showDashboardContent(DashboardModel model) {
        bindModel(model);
    }

    @Override
    public void setSelectedTab(int position) {
        scrollPositions.put("TOP_CHART", position);
    }





    @Override
    public void loadData() {
        getComponent().getPresenter().loadData();
    }

    @Override
    public void showSelFilter(DashboardModel model) {
        String tag = MultiSelectDialogFragment.TAG;
        // A dialog already held under MultiSelectDialogFragment.TAG gets the model's current
        // groups and is shown again only if not added, so no second copy is stacked. Otherwise the
        // factory builds one whose result goes to the presenter's onFilterSelected; that result
        // callback is set only on a newly built dialog.
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
         if (fragment != null) {
            ((MultiSelectDialogFragment) fragment).updateGroups(model.getMultiSelectGroups());
            if(!fragment.isAdded()){
                ((MultiSelectDialogFragment) fragment).show(getFragmentManager(), tag);
            }
        } else {
            MultiSelectDialogFactory.Companion.create()
                    .setOnResult(filters -> ((DashboardPresenter) getComponent().getPresenter()).onFilterSelected(filters))
                    .setGroups(model.getMultiSelectGroups())
                    .show(getFragmentManager(), MultiSelectDialogFactory.Companion.getTAG());
        }

    }

    @Override
    public void updateDashboardItem(Integer position, DashboardModel dashboardModel, boolean jump) {
        // Does nothing until updateDashboardItem finds a DashboardAdapter installed by
        // updateDataset.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof DashboardAdapter) {
             ((DashboardAdapter) adapter).updateItem(position, dashboardModel, jump);
        }
    }



    @Override
    public void showActionResult(Integer type, String id, int mainScreeKey) {
        // A null or empty id ends here, so no screen opens.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        Context context = requireActivity();

        // Type 2 opens the lead screen with the id and main-screen key, types 1 and 3 open the
        // contact card with the id, and unlisted types do nothing.
        switch (type) {
            case 12:
                BaseModelImpl customer = new CustomerFullModel();
                // The customer intent is only built, it is never started.
                Intent intent = new Intent(context, CustomersActivity.class);
                intent.putExtra("id", customer.getId());
                break;
            case 2:
                context.startActivity(new Intent(context, LeadActivityRefactored.class)
                        .putExtra("id", id)
                        .putExtra("card_main_screen_key", mainScreeKey)
                );
                break;
            case 1:
                intent = new Intent(context, ContactCardActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
                break;
            case 3:
                intent = new Intent(context, ContactCardActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
                break;

        }
    }

    @Override
    public void showFilteredDashboard(DashboardModel model) {
        // A null model leaves the background untouched.
        if (model != null) {
            boolean fileExists = model.getFileUri() != null && !model.getFileUri().isEmpty();
            boolean themeChanged = model.isThemeChanged();
            String url = model.getPreviewUrl();
            String uri = model.getMainUrl();
            // parseColor throws IllegalArgumentException on a malformed value, so the model's
            // theme colour must be a valid colour string.
            int color = Color.parseColor(model.getThemeColor());
            // The saved file replaces the main URL unless the theme changed: file present and
            // theme unchanged loads the file, while a changed theme reloads the main URL even if a
            // file exists.
            uri = fileExists && !themeChanged ? model.getFileUri() : (uri != null ? uri : null);
            // The rounded preview is shown only for a changed theme with a non-empty preview URL.
            if (url != null && !url.isEmpty() && themeChanged) {
                backgroundPreview.setVisibility(View.VISIBLE);
                showPreviewBackground(url, color);
            }
            com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(ZalravoApp.getInstance())
                    .load(uri)
                    .placeholder(new ColorDrawable(color));
            final boolean hasFile = fileExists;
            request.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException आर, Object वस्तु, com.bumptech.glide.request.target.Target<Drawable> लक्ष्य, boolean बूलियन) {
                    // Returning false lets Glide apply its usual failure handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(final Drawable संसाधन, Object वस्तु, com.bumptech.glide.request.target.Target<Drawable> लक्ष्य, com.bumptech.glide.load.DataSource आंकड़ा_स्त्रोत, boolean है_पहला_संसाधन) {
                    // On the first load for this model the views swap; showThemeBackground sets
                    // themeChanged false on the model, but the line below uses the value captured
                    // earlier, so a changed theme is still saved.
                    if (!model.isThemeShown()) showThemeBackground(model);
                    // The image is stored when no file existed or the theme changed; returning
                    // false lets Glide set it into the view as usual.
                    if (!hasFile || themeChanged) saveThemeImage(संसाधन, model);
                    return false;
                }
            })
                    .into(background);
        }




    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding restores the app theme and status bar; showing again reapplies the dashboard
        // ones.
        if (hidden) {
            resetTheme();
        } else {
            prepareTheme();
        }
    }

    /**
     * Switches the activity to the white dashboard theme and collapses the fake status bar to zero
     * height in the status-bar colour; the bar change is posted to the view's queue. resetTheme
     * undoes both.
     */
    public final void prepareTheme() {
        if (getActivity() != null) {
            getActivity().setTheme(R.style.WhiteDashboardTheme);
            final View statusBarView = getActivity().findViewById(R.id.fake_status_bar);
            if (statusBarView != null)
                statusBarView.post(() -> {
                    statusBarView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.status_bar_color));
                    statusBarView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                });
        }
    }

    @Override
    public void showDatePicker(View view, FilterValueItem FilterValueItem) {
        // Joda months run 1 to 12 while the picker takes a Calendar month from 0, hence the minus
        // one: March is 3 and opens as 2.
        final com.borax12.materialdaterangepicker.date.DatePickerDialog picker = com.borax12.materialdaterangepicker.date.DatePickerDialog.newInstance(
                getOnDateSetListener(FilterValueItem),
                DateTime.now().getYear(), DateTime.now().getMonthOfYear() - 1, DateTime.now().getDayOfMonth()
        );
        picker.setAutoHighlight(true);
        // Dates before 1 January 1970 cannot be picked.
        picker.setMinDate(new GregorianCalendar(1970, Calendar.JANUARY, 1));
        // Shown by the screen's activity: the tapped row sits in the period dialog's own window.
        picker.show(requireActivity().getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Fills the item's range in Unix seconds, applies it and closes the period dialog; picking the
     * 5th then the 3rd swaps them, so from is the 3rd at local midnight.
     */
    public final com.borax12.materialdaterangepicker.date.DatePickerDialog.OnDateSetListener getOnDateSetListener(FilterValueItem FilterValueItem) {
        return (view, year, monthOfYear, dayOfMonth, yearEnd, monthOfYearEnd, dayOfMonthEnd) -> {
            // GregorianCalendar uses the device's default time zone, so both ends are local
            // midnights.
            final Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
            final Calendar calendarEnd = new GregorianCalendar(yearEnd, monthOfYearEnd, dayOfMonthEnd);
            DateTime dateTime;
            DateTime endOfDayDateTime;
            // The earlier date becomes the start of the range.
            if (calendar.getTimeInMillis() > calendarEnd.getTimeInMillis()) {
                endOfDayDateTime = new DateTime(calendar.getTimeInMillis());
                dateTime = new DateTime(calendarEnd.getTimeInMillis());
            } else {
                dateTime = new DateTime(calendar.getTimeInMillis());
                endOfDayDateTime = new DateTime(calendarEnd.getTimeInMillis());
            }
            FilterValueItem.getValue().setFrom(Long.toString(dateTime.getMillis() / 1000));
            // The end is the last millisecond of the end day, the next midnight minus 1 ms; on a
            // 24-hour day that divides down to midnight plus 86399 seconds, so a single-day pick
            // covers the whole day.
            FilterValueItem.getValue().setTo(Long.toString(endOfDayDateTime.plusDays(1).minusMillis(1).getMillis() / 1000));
            onValueChosen(FilterValueItem);
            // filterDialog is null if showFilters never opened one, hence the check.
            if (filterDialog != null) filterDialog.dismiss();
        };
    }


    /**
     * The first call creates the adapter and wires its header and tab callbacks; later calls only
     * pass the new model to updateData. The filter listener keeps the model from that first call,
     * and showSelFilter receives that model on each click.
     */
    public void updateDataset(DashboardModel model) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof DashboardAdapter) {
            ((DashboardAdapter) adapter).updateData(model);
        } else {
            DashboardAdapter dashboardAdapter = new DashboardAdapter(model);
            // The adapter's callback is a Kotlin function type, so the lambda returns Unit.
            dashboardAdapter.setOnTabSelected(position -> {
                getComponent().getPresenter().onPipelineSelected(position);
                return kotlin.Unit.INSTANCE;
            });
            // The header's filter controls: the users filter's dialog here, the period ones through the presenter.
            dashboardAdapter.setOnFilterClickListener(new DashboardHeaderViewHolder.OnFilterClickListener() {
                @Override
                public void onSelFilterClick() {
                    showSelFilter(model);
                }

                @Override
                public void onTimeFilterClick() {
                    getComponent().getPresenter().showPeriodFilter();
                }

                @Override
                public void onTodayFilterClick() {
                    getComponent().getPresenter().selectTodayFilter();
                }

                @Override
                public void onYesterdayFilterClick() {
                    getComponent().getPresenter().selectYesterdayFilter();
                }
            });
            recyclerView.setAdapter(dashboardAdapter);
        }
    }

    /**
     * The list is bound first, then the background, and only then is loading hidden, so the
     * indicator stays up while rows are bound.
     */
    public final void bindModel(DashboardModel model) {
        updateDataset(model);
        showFilteredDashboard(model);
        hideLoading();
    }

    @Override
    public void onDashboardLoaded() {
        // Removes a search dialog left under the companion's tag once the dashboard has loaded;
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved.
        FragmentManager manager = getFragmentManager();
        DashboardSearchDialogFragment.Companion companion = DashboardSearchDialogFragment.Companion;
        String tag = companion.getTag();
        if (manager != null) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                FragmentTransaction transaction = manager.beginTransaction();

                transaction.remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    public final void saveThemeImage(Drawable res, DashboardModel model) {
        // A detached fragment has no context and saves nothing; otherwise the presenter gets the
        // image and the app's private files directory.
        Context context = getContext();
        if (context != null) {
            File directory = context.getFilesDir();
            getComponent().getPresenter().onDashboardImageReady(model, directory, res);
        }
    }

    /**
     * The theme image is saved: the background shows it from its file.
     */
    @Override
    public void showDashboardData(DashboardModel model) {
        showRefreshedDashboard(model);
    }

    @Override
    public void showRefreshedDashboard(DashboardModel model) {
        String uri = model.getFileUri();
        // An empty file URI becomes null, so Glide gets no path.
        uri = uri == null || uri.isEmpty() ? null : uri;
        int color = Color.parseColor(model.getThemeColor());
        showPreviewBackground(uri, color);
    }

    /**
     * Loads into the preview view with the colour as placeholder and a rounded-corner transform;
     * the background view is loaded only in showFilteredDashboard.
     */
    public final void showPreviewBackground(String url, int color) {
        Drawable drawable = new ColorDrawable(color);
        com.bumptech.glide.Glide.with(ZalravoApp.getInstance()).load(url).placeholder(drawable)
                .apply(new com.bumptech.glide.request.RequestOptions().transform(new RoundedCornersTransform(8)))
                .into(backgroundPreview);
    }

    /**
     * Swaps the two image views: the preview gets the exit animation and becomes INVISIBLE, the
     * background gets the enter animation and becomes VISIBLE, and fill-after keeps each at its
     * end state. Marking the model shown stops later loads from repeating the swap, and clearing
     * themeChanged makes showFilteredDashboard prefer a saved file.
     */
    public final void showThemeBackground(DashboardModel model) {
        Animation animationShow = ChatIconAnimations.createEnter(6000);
        animationShow.setFillAfter(true);
        Animation animationHide = ChatIconAnimations.createExit(6000);
        animationHide.setFillAfter(true);
        backgroundPreview.setAnimation(animationHide);
        backgroundPreview.animate();
        background.setAnimation(animationShow);
        background.animate();
        background.setVisibility(View.VISIBLE);
        backgroundPreview.setVisibility(View.INVISIBLE);
        model.setThemeShown(true);
        model.setThemeChanged(false);
    }

    @Override
    public void onValueChosen(FilterValue filterValue) {
        ((DashboardPresenter) getComponent().getPresenter()).onFilterValueSelected(filterValue);
    }

    @Override
    public void showFilters(ModelUpdate request) {
        FragmentManager manager = getFragmentManager();
        String tag = DateFilterDialog.class.getSimpleName();
        List<FilterValueItem> values = request.getAvailableValues();
        List<FilterValueItem> items = new ArrayList<>();
        // The "day" and "yesterday" values are left out, as the header has separate buttons for
        // them; each value needs a non-null name here.
        for (FilterValueItem data : values) {
            String value = data.getValue().getName();
            if (!value.equals("day") && !value.equals("yesterday")) {
                items.add(data);
            }
        }
        // Without a fragment manager no dialog opens and filterDialog keeps its earlier value.
        if (manager != null) {
            // Stored so a picked date range or onDismiss can close it; this fragment listens to
            // the adapter, so a chosen value returns through onValueChosen.
            this.filterDialog = DateFilterDialog.newInstance()
                            .setAdapter(new ValueChoiceAdapter(items, this))
                            .setSelectedValue(request.getValue());
            filterDialog.show(manager, tag);
        }


    }

    @Override
    public void onDismiss() {
        // Needs showFilters to have opened a dialog first.
        filterDialog.dismiss();
    }

    @Override
    public void showEmptyState() {
        FragmentManager manager = getFragmentManager();
        DashboardSearchDialogFragment.Companion companion = DashboardSearchDialogFragment.Companion;
        String tag = companion.getTag();
        if (manager != null) {
            // An existing search dialog is shown again only if not added, so no second one is
            // added under the tag; otherwise a new one is created.
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                if (!fragment.isAdded()) {
                    ((DashboardSearchDialogFragment) fragment).show(manager, tag);
                }
            } else {
                companion.create().show(manager, tag);
            }
        }
    }



    @Override
    public DashboardContract createComponent() {
        // The host activity must be a BaseActivity2, whose component supplies the dependencies;
        // any other host fails with ClassCastException.
        DashboardContract component = DashboardComponent.builder().
                dependencies(((BaseActivity2) getActivity()).getComponent()).build();
        return component;
    }

    /**
     * The presenter takes this screen as its view, makes its model (the saved filters) and the
     * dashboard loads.
     */
    @Override
    public void onPresenterReady(BasePresenter2 presenter) {
        super.onPresenterReady(presenter);
        presenter.onCreate(null, getArguments());
        // Attached before loadData, so the view is in place when the load starts.
        presenter.attachView(this);
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen restores the app theme and status bar.
        resetTheme();
    }

    /**
     * Undoes prepareTheme: the app theme returns, and the fake status bar goes back to the
     * measured status-bar height in the grey header colour, again posted to the view.
     */
    public final void resetTheme() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTheme(R.style.AppTheme);
            final View statusBarView = activity.findViewById(R.id.fake_status_bar);
            if (statusBarView != null) {
                statusBarView.post(() -> {
                    statusBarView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActivityUtils.getStatusBarHeight(activity)));
                    statusBarView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.headerGrey));
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // recyclerState is set only by saving or restoring state, so a fresh start skips this;
        // after restoring the layout manager it scrolls to the saved first fully visible row.
        if (recyclerState != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) layoutManager.onRestoreInstanceState(recyclerState);
            recyclerView.scrollToPosition(scrollPosition);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the layout manager state and, for linear managers, the first completely visible
        // position; the fields also keep them for onResume.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            recyclerState = layoutManager.onSaveInstanceState();
            if (layoutManager instanceof LinearLayoutManager) {
                scrollPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                outState.putInt("SCROLL_POSITION", scrollPosition);
            }
        }
        outState.putParcelable("RECYCLER_STATE_KEY", recyclerState);
    }

    /**
     * Runs from both onViewCreated and onViewStateRestored with the same bundle, so a second run
     * sets the same values; a missing position defaults to 0.
     */
    public final void restoreScrollState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            recyclerState = savedInstanceState.getParcelable("RECYCLER_STATE_KEY");
            scrollPosition = savedInstanceState.getInt("SCROLL_POSITION", 0);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareTheme();
        // Retry hides the error layout before asking the presenter to reload.
        noConnectionButton.setOnClickListener(button -> {
            noConnection.setVisibility(View.GONE);
            getComponent().getPresenter().loadDashboard();
        });
        restoreScrollState(savedInstanceState);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // A touch stops a settling scroll.
                if (e.getAction() == MotionEvent.ACTION_DOWN && rv.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    rv.stopScroll();
                }
                // Returning false never takes the gesture, so rows still receive the touch.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // When a row with a String tag leaves the window, the first completely visible item of its
        // content_list is stored, or 0 for a non-linear manager; when a row with a stored tag
        // returns, its list scrolls back there.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Object tag = view.getTag();
                if (tag instanceof String) {
                    RecyclerView dataList = view.findViewById(R.id.content_list);
                    if (dataList != null) {
                        RecyclerView.LayoutManager layout = dataList.getLayoutManager();
                        Integer position = 0;
                        if (layout instanceof LinearLayoutManager) {
                            position = ((LinearLayoutManager) layout).findFirstCompletelyVisibleItemPosition();
                        }
                        scrollPositions.put((String) tag, position);
                    }
                }

            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                Object tag = view.getTag();
                if (tag instanceof String) {
                    Integer position = scrollPositions.get(tag);
                    if (position != null) {
                        RecyclerView dataList = view.findViewById(R.id.content_list);
                        // A row with a stored tag must contain content_list.
                        dataList.scrollToPosition(position);
                    }
                }

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setInitialPrefetchItemCount(6);
        recyclerView.setLayoutManager(linearLayoutManager);

        // setup receives the list only after its layout manager is set.
        RecyclerViewUtils.setup(recyclerView, 0);
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        restoreScrollState(savedInstanceState);
    }


    @Override
    public void showContent() {
        super.showContent();
        // data comes from the base class; without it nothing is bound.
        if (data != null) {
            DashboardModel dashboardModel = (DashboardModel) data;
            bindModel(dashboardModel);
        }
    }
}
