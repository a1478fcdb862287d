package com.zalravo.prototype.presentation.view.activity;

import android.os.Bundle;
import android.view.View;

import app.ui.base.BaseActivity2;
import caltarex.taskedit.TaskEditDialogFragment;

import com.obviren.mobile.R;

/**
 * Hosts the task editor (TaskEditDialogFragment) with the intent's extras as its arguments: the
 * task's id, or a new task's start time, linked element or multi-edit mode.
 */
public class TaskActivity extends BaseActivity2 {

    private View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment_container);
        container = findViewById(R.id.updated_activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, TaskEditDialogFragment.Companion.newInstance(
                            getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras()), TaskEditDialogFragment.Companion.getTAG())
                    .commit();
        }
    }

    @Override
    public View getContainerView() {
        return container;
    }
}
