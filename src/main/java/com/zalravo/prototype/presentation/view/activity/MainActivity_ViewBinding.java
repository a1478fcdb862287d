package com.zalravo.prototype.presentation.view.activity;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.tabbar.MainTabBarWithDialogImpl;
import com.obviren.mobile.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.target = mainActivity;
        mainActivity.progress = Utils.findRequiredView(view, R.id.progress, "field 'progress'");
        mainActivity.tabBar = Utils.findRequiredViewAsType(view, R.id.tab_bar, "field 'tabBar'", MainTabBarWithDialogImpl.class);
    }

    @Override
    public void unbind() {
        MainActivity mainActivity = this.target;
        this.target = null;
        mainActivity.progress = null;
        mainActivity.tabBar = null;
    }
}
