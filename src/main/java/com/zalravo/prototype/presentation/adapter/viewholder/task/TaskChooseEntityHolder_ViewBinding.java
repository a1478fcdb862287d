/*
 * Loads the minimum item width into a TaskChooseEntityHolder as a pixel size read from resources.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class TaskChooseEntityHolder_ViewBinding implements Unbinder {
    @Deprecated
    public TaskChooseEntityHolder_ViewBinding(TaskChooseEntityHolder target, View source) {
        // Delegates using the view's context, since only resources are read.
        this(target, source.getContext());
    }

    public TaskChooseEntityHolder_ViewBinding(TaskChooseEntityHolder target, Context context) {
        target.minWidth = context.getResources().getDimensionPixelSize(R.dimen.custom_et_min_width);
    }

    /**
     * Empty because no views or listeners are held.
     */
    public void unbind() {
    }
}
