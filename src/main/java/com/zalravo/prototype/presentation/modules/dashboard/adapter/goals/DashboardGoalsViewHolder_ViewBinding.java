/*
 * Binds the goals widget on top of the parent binding: it stores two speedometers, three text
 * labels and a divider on the holder, all looked up by id in the inflated row.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.goals;

import android.view.View;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetDefaultViewHolder_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.dashboard.SpeedometerCustomView;
import com.obviren.mobile.R;

public final class DashboardGoalsViewHolder_ViewBinding extends DashboardCustomWidgetDefaultViewHolder_ViewBinding {
    public DashboardGoalsViewHolder holder;

    public DashboardGoalsViewHolder_ViewBinding(DashboardGoalsViewHolder target, View source) {
        super(target, source);
        this.holder = target;
        target.speedometer = Utils.findRequiredViewAsType(source, R.id.speedometer, "field 'speedometer'", SpeedometerCustomView.class);
        target.leftBtnText = Utils.findRequiredViewAsType(source, R.id.left_btn_text, "field 'leftBtnText'", TextView.class);
        target.rightBtnText = Utils.findRequiredViewAsType(source, R.id.right_btn_text, "field 'rightBtnText'", TextView.class);
        // mockSpeedometer is a second SpeedometerCustomView under its own id, and both are
        // required, so the layout must contain both instances at once.
        target.mockSpeedometer = Utils.findRequiredViewAsType(source, R.id.speedometer_mock, "field 'mockSpeedometer'", SpeedometerCustomView.class);
        // The divider field is filled from the delimiter_view id, not from an id named divider, so
        // renaming either side must keep the pair in step.
        target.divider = Utils.findRequiredView(source, R.id.delimiter_view, "field 'divider'");
        target.totalMock = Utils.findRequiredViewAsType(source, R.id.total_mock, "field 'totalMock'", TextView.class);
    }
}
