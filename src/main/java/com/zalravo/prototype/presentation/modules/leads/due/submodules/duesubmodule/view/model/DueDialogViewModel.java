package com.zalravo.prototype.presentation.modules.leads.due.submodules.duesubmodule.view.model;

import caltarex.xd0.a;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;

import org.joda.time.DateTime;

/**
 * The due dialog's model: the task being completed, whether a follow-up task is made, its date,
 * and the start and duration items shown while follow-up is on.
 */
public class DueDialogViewModel extends PreparebleModelImpl {

    private DueFlexibleItemViewModel dueItemViewModel;
    private boolean followUp;
    private DateTime date;
    private a startFlexibleItem;
    private a durationFlexibleItem;

    public DueFlexibleItemViewModel getDueItemViewModel() {
        return dueItemViewModel;
    }

    public void setDueItemViewModel(DueFlexibleItemViewModel dueItemViewModel) {
        this.dueItemViewModel = dueItemViewModel;
    }

    public boolean isFollowUp() {
        return followUp;
    }

    public void setFollowUp(boolean followUp) {
        this.followUp = followUp;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public a getStartFlexibleItem() {
        return startFlexibleItem;
    }

    public void setStartFlexibleItem(a startFlexibleItem) {
        this.startFlexibleItem = startFlexibleItem;
    }

    public a getDurationFlexibleItem() {
        return durationFlexibleItem;
    }

    public void setDurationFlexibleItem(a durationFlexibleItem) {
        this.durationFlexibleItem = durationFlexibleItem;
    }
}
