/*
 * Defines a list model whose items are DueFlexibleItemViewModel and whose filter container is a
 * TaskFilters, plus int codes for task statuses, dates, manager filters and filter fields.
 * Parceling is handled entirely by ListModelWithFilters.
 */
package com.zalravo.prototype.presentation.models.task;

import android.os.Parcel;
import android.os.Parcelable;

import app.filters.TaskFilters;

import com.zalravo.prototype.presentation.core.view.view_model.ListModelWithFilters;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;

public class TaskModelWithFilters extends ListModelWithFilters<DueFlexibleItemViewModel, TaskFilters> {

    /**
     * Many codes share a value; 1 alone is used by six of them. A code therefore has meaning only
     * within the filter it belongs to and cannot be identified from its number.
     */
    public static final int COMPLETED_TASKS = 2;
    public static final int TASK_STATUS_TODAY = 1;
    public static final int TASK_STATUS_OVERDUE = 1;
    public static final int TASK_STATUS_NEXT = 1;
    public static final int OVERDUE_TO_DOS = 1;
    public static final int RESPONSIBLE_MANAGERS = 3;
    public static final int DATE_CREATED = 0;
    public static final int CREATED_MANAGERS = 2;
    public static final int TASK_STATUS_FILTER_FIELD   = 4;
    public static final int TASK_TYPE = 5;
    public static final int TASK_LEAD_STATUS_FILTER_FIELD   = 6;
    public static final int TASK_STATUS_COMPLETED = 1;
    public static final int DATE_COMPLETED =1;
    public static final int ALL =3;
    public static final int TASK_STATUS_NOT_COMPLETED = 0;
    public static final String DEFAULT = "default";
    public static final int MY_TASKS =0;
    public static final Parcelable.Creator<TaskModelWithFilters> CREATOR = new Parcelable.Creator<TaskModelWithFilters>() {
        public TaskModelWithFilters createFromParcel(Parcel source) {
            return new TaskModelWithFilters(source);
        }

        public TaskModelWithFilters[] newArray(int size) {
            return new TaskModelWithFilters[size];
        }
    };

    public TaskModelWithFilters(Parcel in) {
        super(in);
    }

    public TaskModelWithFilters() {
        // A new instance always gets an empty TaskFilters, while the Parcel constructor sets none
        // and leaves restoring it to the parent.
        setFiltersContainer(new TaskFilters());
    }
}
