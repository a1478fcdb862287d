/*
 * Shows one fragment in a fragment_container layout: subclasses supply the fragment and its tag,
 * and onCreate adds it only on a fresh start.
 */
package com.zalravo.prototype.presentation.core.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseActivity;

import butterknife.BindView;

import com.obviren.mobile.R;

/**
 * Базовая Activity для отображения одного Fragment
 */
public abstract class AbsSingleFragmentActivity extends BaseActivity {
    @BindView(R.id.fragment_container)
    public ViewGroup container;

    @Override
    public View getContainerView() {
        return container;
    }

    public void showFragment(String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Replaces whatever sits in the container with a new fragment under the given tag; commit
        // schedules the transaction rather than running it at once.
        ft.replace(container.getId(), createFragment(), tag);
        ft.commit();
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.single_fragment_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the previous fragment itself, so adding one
        // again would create a duplicate.
        if (savedInstanceState == null) {
            showFragment(getFragmentTag());

        }
    }

    public abstract String getFragmentTag();

    public abstract Fragment createFragment();

}
