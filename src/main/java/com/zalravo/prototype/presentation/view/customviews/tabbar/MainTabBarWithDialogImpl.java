package com.zalravo.prototype.presentation.view.customviews.tabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.bus.MainTabBarCommunicationBus;
import app.chat.icons.AccountCurrentHelper;
import app.access.ReportRepository;
import app.chat.icons.MainNavigatorListener;
import app.gethelp.GetHelpFragment;
import app.mainnav.MainScreenView;
import app.menuitem.MenuItem;
import app.navigation.menu.MenuItemFactory;
import app.network.rx.RxTransformers;
import app.params.ContextParams;
import app.routing.ActivityRouter;

import com.zalravo.prototype.data.repository.notification.InboxRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.view.CatalogListContainerFragment;
import com.zalravo.prototype.presentation.modules.dashboard.view.DashboardFragment;
import com.zalravo.prototype.presentation.modules.inbox.view.InboxFragment;
import com.zalravo.prototype.presentation.modules.segment.customers.list.fragment.CustomersSegmentFragment;
import com.zalravo.prototype.presentation.modules.settings.view.SettingsFragment;
import com.zalravo.prototype.presentation.modules.superlog.list.presentation.fragment.SuperLogListFragment;
import com.zalravo.prototype.presentation.modules.task.pipeline.view.TasksPipelineFragment;
import com.zalravo.prototype.presentation.modules.leads.pipeline.presentation.fragment.LeadsPipelineFragment;
import com.zalravo.prototype.presentation.view.customviews.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;
import rx.Subscription;

/**
 * The main screen's bottom tab bar: one tab per navigation slot, each showing a section (0
 * dashboard, 1 leads, 2 more (the settings screen), 3 contacts, 6 tasks, 7 chats, 8 customers, 11 events, 15 lists, 17 files,
 * 18 help center) with the icon and title MenuItemFactory gives it. Settings pins the user's
 * choice of sections into slots 1 and 2 (kept in the navigation slots); the other slots are the
 * bar's own, More among them, and the selected section is kept as the last navigation. Screens inside the main screen select a tab through the presenter
 * (MainTabBarCommunicationBus) or the app-wide MainNavigatorListener, and a link does it through
 * this bar as the ContextParams it is opened with. Selecting a section opens its screen in the main
 * screen's fragment container through the main screen's router; the root component hands out
 * this bar as the app's MainScreenView.
 */
public class MainTabBarWithDialogImpl extends LinearLayout implements ContextParams, MainScreenView {
    public static final int SLOT_COUNT = 6;
    public static final int SCAN_CARD_REQUEST_CODE = 4021;

    private static final int[] DEFAULT_SECTIONS = {0, 1, 7, 6, 3, 2};

    @Inject
    public SharedPreferencesHelper preferencesHelper;
    @Inject
    public MainNavigatorListener mainNavigatorListener;
    @Inject
    public ActivityRouter activityRouter;
    @Inject
    public AccountCurrentHelper accountCurrentHelper;
    @Inject
    public InboxRepository inboxRepository;
    @Inject
    public MenuItemFactory menuItemFactory;
    @Inject
    public ReportRepository reportRepository;

    private final TabBarPresenter presenter = new TabBarPresenter();
    private final List<TextView> tabs = new ArrayList<>();
    private final SparseIntArray sectionSlots = new SparseIntArray();
    private final SparseIntArray badges = new SparseIntArray();
    private Subscription sectionRequests;
    private Subscription accountChanges;
    private Subscription unreadChanges;
    private CustomizedDialog dialog;
    private int selectedSection = -1;
    private String selectedEntity;
    private Bundle selectedArgs;
    private boolean amoChatsEnabled = true;

    public MainTabBarWithDialogImpl(Context context) {
        this(context, null);
    }

    public MainTabBarWithDialogImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        ZalravoApp.getAppComponent().injectMainTabBarWithDialog(this);
        addTabs();
        sectionRequests = mainNavigatorListener.sectionRequests()
                .subscribe(section -> presenter.selectTab(section, null, false, null));
        presenter.selectTab(preferencesHelper.getLastNavigation(), null, false, null);
        accountChanges = accountCurrentHelper.observeCurrentAccount()
                .i(RxTransformers.applySchedulers())
                .z0(account -> {
                    refreshTabs();
                    loadUnreadTalks();
                    // The account's operation day: its answer sets the account's restriction.
                    reportRepository.getLastOpenDay().subscribeOn(rx.schedulers.Schedulers.io()).subscribe(day -> { }, dayError -> { });
                }, error -> { });
    }

    /**
     * The chats tab's badge: the unread talks count the server gives, kept by the inbox
     * repository, as it changes.
     */
    private void loadUnreadTalks() {
        if (unreadChanges != null) {
            unreadChanges.unsubscribe();
        }
        unreadChanges = inboxRepository.getNewUnread("TALKS")
                .onErrorResumeNext(error -> rx.Observable.empty())
                .concatWith(inboxRepository.getNewUnreadObservable("TALKS"))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    badges.put(7, Integer.parseInt(count.replace("+", "")));
                    refreshTabs();
                }, error -> { });
    }

    private void addTabs() {
        List<Integer> sections = new ArrayList<>();
        SparseArray<OnClickListener> clickListeners = new SparseArray<>();
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            int stored = preferencesHelper.getNavigationItemByIndex(slot);
            int section = stored != -1 ? stored : DEFAULT_SECTIONS[slot];
            sections.add(section);
            clickListeners.put(section, view -> presenter.selectTab(section, null, false, null));
        }
        List<MenuItem> items = menuItemFactory.createMenuItems(sections, clickListeners);
        for (int slot = 0; slot < items.size(); slot++) {
            addTab(slot, items.get(slot));
        }
    }

    /**
     * A tab shows its item's title (with the section's badge) under its icon, the selected icon
     * while the tab is selected.
     */
    private void addTab(int slot, MenuItem item) {
        int section = item.getId();
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTag(section);
        int badge = badges.get(section);
        tab.setText(item.getTitle() + (badge > 0 ? " " + badge : ""));
        StateListDrawable icon = new StateListDrawable();
        icon.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(getContext(), item.getSelectedIcon()));
        icon.addState(new int[]{}, ContextCompat.getDrawable(getContext(), item.getIcon()));
        tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        tab.setOnClickListener(item.getClickListener());
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tab.setVisibility((section != 7 || amoChatsEnabled) && isOffered(section) ? VISIBLE : GONE);
        tabs.add(tab);
        sectionSlots.put(section, slot);
    }

    /**
     * A section is offered while the current user may view what it shows (2 leads, 1 contacts,
     * 4 tasks, 12 customers); before the account is loaded every section is.
     */
    private boolean isOffered(int section) {
        int entityType = section == 1 ? 2 : section == 3 ? 1 : section == 6 ? 4 : section == 8 ? 12 : 0;
        return entityType == 0 || accountCurrentHelper.getCache() == null || isTabEnabled(2, entityType);
    }

    /**
     * The screen that shows a section in the main screen's container; null for a section whose
     * screen is not part of this build.
     */
    private static Class<? extends Fragment> sectionScreen(int section) {
        switch (section) {
            case 0:
                return DashboardFragment.class;
            case 1:
                return LeadsPipelineFragment.class;
            case 2:
                return SettingsFragment.class;
            case 3:
            case 15:
            case 17:
                return CatalogListContainerFragment.class;
            case 6:
                return TasksPipelineFragment.class;
            case 7:
                return InboxFragment.class;
            case 8:
                return CustomersSegmentFragment.class;
            case 11:
                return SuperLogListFragment.class;
            case 18:
                return GetHelpFragment.class;
            default:
                return null;
        }
    }

    private void openSection(int section, String entity, Bundle args) {
        Activity activity = findActivity(getContext());
        Class<? extends Fragment> screen = sectionScreen(section);
        if (activity == null || screen == null) {
            return;
        }
        activityRouter.showFragment(activity, screen, String.valueOf(section),
                new Pair<>("entity", entity), new Pair<>("args", args));
    }

    public MainTabBarCommunicationBus getPresenter() {
        return presenter;
    }

    /**
     * The section shown now, with the entity and arguments it was selected with.
     */
    public int getSelectedSection() {
        return selectedSection;
    }

    public String getSelectedEntity() {
        return selectedEntity;
    }

    public Bundle getSelectedArgs() {
        return selectedArgs;
    }

    /**
     * Opens the section's tab, from a deep link, a push or a help link.
     */
    @Override
    public void navigateTo(int tabId, String entity, boolean fromPush) {
        presenter.selectTab(tabId, entity, fromPush, null);
    }

    /**
     * Marks the section's tab as the selected one without opening anything: back has returned to
     * a screen of that section.
     */
    public void changeStatus(int tabId) {
        selectedSection = tabId;
        int slot = sectionSlots.get(tabId, -1);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == slot);
        }
    }

    /**
     * Back closes the tab bar's action dialog when it is open; it returns whether it did.
     */
    public boolean onBackClicked() {
        if (dialog != null) {
            closeDialog();
            return true;
        }
        return false;
    }

    /**
     * Shows the action dialog over the main screen: a tap on the blurred background closes it,
     * its scan button scans a business card for a new contact.
     */
    public void showDialog() {
        if (dialog != null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        dialog = new CustomizedDialog(getContext(), null, view -> closeDialog()) {
            @Override
            public void init() {
                onClickListeners = new ArrayList<>();
                onClickListeners.add(view -> closeDialog());
                scanBtn.setVisibility(VISIBLE);
                scanBtn.setOnClickListener(view -> {
                    closeDialog();
                    startScanCardForContact();
                });
            }
        };
        dialog.init();
        ((ViewGroup) getParent()).addView(dialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void closeDialog() {
        if (dialog != null && dialog.getParent() instanceof ViewGroup) {
            ((ViewGroup) dialog.getParent()).removeView(dialog);
        }
        dialog = null;
    }

    /**
     * Takes a photo of a business card with the camera, for a new contact made from it.
     */
    public void startScanCardForContact() {
        Activity activity = findActivity(getContext());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, SCAN_CARD_REQUEST_CODE);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void showDialog(ContextParams contextParams) {
        showDialog();
    }

    @Override
    public OnClickListener getHelpClickListener() {
        return view -> navigateToHelpCenter(new Bundle());
    }

    @Override
    public boolean isTabBarVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * A screen that shows the section already (the catalogs list switching between contacts and a
     * catalog) only has its tab marked; any other section opens.
     */
    @Override
    public void selectTab(int activeTabIndex) {
        Class<? extends Fragment> screen = sectionScreen(activeTabIndex);
        if (screen != null && screen == sectionScreen(selectedSection)) {
            changeStatus(activeTabIndex);
            preferencesHelper.saveLastNavigation(activeTabIndex);
        } else {
            presenter.selectTab(activeTabIndex, null, false, null);
        }
    }

    /**
     * Builds the tabs again from the navigation slots the user keeps in settings.
     */
    @Override
    public void refreshTabs() {
        removeAllViews();
        tabs.clear();
        sectionSlots.clear();
        addTabs();
        changeStatus(selectedSection);
    }

    /**
     * No section screen of this build takes a search request from the tab bar; each opens its
     * own search.
     */
    @Override
    public void openSearch() {
    }

    @Override
    public Pair<String, String> getTitleAndSubtitle() {
        String title = getCurrentTabName();
        return title == null ? null : new Pair<>(title, "");
    }

    /**
     * Settings pins a section into a slot (or clears it with -1) and tells the bar so.
     */
    @Override
    public void setBadgeCount(int tabIndex, int count) {
        refreshTabs();
    }

    @Override
    public void hideTabBadge() {
    }

    /**
     * Settings tells the bar whether the user's operation day restricts the user (closed, or open
     * for more than 24 hours); a restricted user's bar offers no chats.
     */
    @Override
    public void updateMainTabBar(boolean isUserStrict) {
        amoChatsEnabled = !isUserStrict;
        refreshTabs();
    }

    @Override
    public void scrollToTab(int tabIndex) {
        selectTab(tabIndex);
    }

    /**
     * Whether the current user may take the action (2 view) on the entity type that a section shows.
     */
    @Override
    public boolean isTabEnabled(int tabIndex, int entityTypeId) {
        return accountCurrentHelper.hasRights(tabIndex, entityTypeId, null);
    }

    @Override
    public boolean hasUnreadMessages() {
        return badges.get(7) > 0;
    }

    @Override
    public void navigateToHelpCenter(Bundle bundle) {
        presenter.selectTab(18, null, false, bundle);
    }

    @Override
    public String getCurrentTabName() {
        return selectedSection == -1 ? null : menuItemFactory.createMenuItem(selectedSection, new SparseArray<>()).getTitle();
    }

    /**
     * Settings calls it each time the current account changed (a switch, not an error); the tabs
     * already follow the current account, so nothing more shows.
     */
    @Override
    public void showErrorState() {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isAmoChatsEnabled() {
        return amoChatsEnabled;
    }

    @Override
    public void openChat(String secretKey, int talkId) {
        Bundle args = new Bundle();
        args.putString("secret_key", secretKey);
        args.putInt("talk_id", talkId);
        presenter.selectTab(7, null, false, args);
    }

    @Override
    public void openChatWithParams(int modeForOpen, String contactId, boolean isNewScreen, Bundle params) {
        Bundle args = new Bundle(params);
        args.putInt("mode_for_open", modeForOpen);
        args.putString("contact_id", contactId);
        presenter.selectTab(7, null, isNewScreen, args);
    }

    /**
     * The catalogs list switched catalog: its tab stays the selected one.
     */
    @Override
    public void onCatalogChanged() {
        changeStatus(15);
    }

    /**
     * A section's entity chosen elsewhere (e.g. a catalog) opens in the section shown.
     */
    @Override
    public void onResult(String result) {
        presenter.selectTab(selectedSection, result, false, selectedArgs);
    }

    public void detach() {
        closeDialog();
        if (sectionRequests != null) {
            sectionRequests.unsubscribe();
            sectionRequests = null;
        }
        if (accountChanges != null) {
            accountChanges.unsubscribe();
            accountChanges = null;
        }
        if (unreadChanges != null) {
            unreadChanges.unsubscribe();
            unreadChanges = null;
        }
    }

    /**
     * Selects the tab of a section and keeps it as the last navigation.
     */
    public class TabBarPresenter implements MainTabBarCommunicationBus {
        @Override
        public void selectTab(int tabId, String entity, boolean addToBackStack, Bundle args) {
            changeStatus(tabId);
            selectedEntity = entity;
            selectedArgs = args;
            preferencesHelper.saveLastNavigation(tabId);
            setVisibility(View.VISIBLE);
            openSection(tabId, entity, args);
        }
    }
}
