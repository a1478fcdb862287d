package com.zalravo.prototype.presentation.view.customviews.tabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.bus.MainTabBarCommunicationBus;
import app.chat.icons.MainNavigatorListener;
import app.chat.icons.ResourceUtils;
import app.params.ContextParams;

import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * The main screen's bottom tab bar: one tab per navigation slot, each showing a section (0
 * dashboard, 1 leads, 3 contacts, 6 tasks, 7 chats, 8 customers, 11 events, 15 lists, 17 files,
 * 18 help center). The user's choice of sections is kept in the navigation slots, the selected
 * one as the last navigation. Screens inside the main screen select a tab through the presenter
 * (MainTabBarCommunicationBus) or the app-wide MainNavigatorListener, and a link does it through
 * this bar as the ContextParams it is opened with.
 */
public class MainTabBarWithDialogImpl extends LinearLayout implements ContextParams {
    public static final int SLOT_COUNT = 5;
    public static final int SCAN_CARD_REQUEST_CODE = 4021;

    private static final int[] DEFAULT_SECTIONS = {0, 1, 7, 6, 3};

    @Inject
    public SharedPreferencesHelper preferencesHelper;
    @Inject
    public MainNavigatorListener mainNavigatorListener;

    private final TabBarPresenter presenter = new TabBarPresenter();
    private final List<TextView> tabs = new ArrayList<>();
    private final SparseIntArray sectionSlots = new SparseIntArray();
    private Subscription sectionRequests;
    private CustomizedDialog dialog;
    private int selectedSection = -1;
    private String selectedEntity;
    private Bundle selectedArgs;

    public MainTabBarWithDialogImpl(Context context) {
        this(context, null);
    }

    public MainTabBarWithDialogImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        ZalravoApp.getAppComponent().injectMainTabBarWithDialog(this);
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            int section = preferencesHelper.getNavigationItemByIndex(slot);
            addTab(slot, section != -1 ? section : DEFAULT_SECTIONS[slot]);
        }
        sectionRequests = mainNavigatorListener.sectionRequests()
                .subscribe(section -> presenter.selectTab(section, null, false, null));
        presenter.selectTab(preferencesHelper.getLastNavigation(), null, false, null);
    }

    private void addTab(int slot, int section) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setText(ResourceUtils.getString(sectionTitle(section)));
        tab.setOnClickListener(view -> presenter.selectTab(section, null, false, null));
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tabs.add(tab);
        sectionSlots.put(section, slot);
    }

    private static int sectionTitle(int section) {
        switch (section) {
            case 0:
                return R.string.dashboard;
            case 1:
                return R.string.leads;
            case 3:
                return R.string.contacts;
            case 6:
                return R.string.tasks;
            case 7:
                return R.string.chats;
            case 8:
                return R.string.customers;
            case 11:
                return R.string.super_log;
            case 15:
                return R.string.catalogs;
            case 17:
                return R.string.files;
            default:
                return R.string.help_center_title;
        }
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

    public void detach() {
        closeDialog();
        if (sectionRequests != null) {
            sectionRequests.unsubscribe();
            sectionRequests = null;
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
        }
    }
}
