/*
 * Fills the dialog's five view fields by looking up their ids in the given root view, and clears
 * them again on unbind.
 */
package com.zalravo.prototype.presentation.view.customviews.tabbar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.WeightedLinearLayout;
import com.obviren.mobile.R;

public class CustomizedDialog_ViewBinding implements Unbinder {
    public CustomizedDialog target;

    public CustomizedDialog_ViewBinding(CustomizedDialog customizedDialog, View view) {
        this.target = customizedDialog;
        // The quoted field name goes into the error that ButterKnife raises when the id is absent
        // or the view has a different type.
        customizedDialog.mainContainer = Utils.findRequiredViewAsType(view, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
        customizedDialog.flBlur = Utils.findRequiredViewAsType(view, R.id.fl_blur_background, "field 'flBlur'", FrameLayout.class);
        customizedDialog.viewContainer = Utils.findRequiredViewAsType(view, R.id.ll_action_container, "field 'viewContainer'", WeightedLinearLayout.class);
        // No type check is needed, since scanBtn is declared as a plain View.
        customizedDialog.scanBtn = Utils.findRequiredView(view, R.id.rl_scan_btn, "field 'scanBtn'");
        customizedDialog.scanLabel = Utils.findRequiredViewAsType(view, R.id.scan_label, "field 'scanLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before the field is nulled, so its views can still be
        // cleared below; a second unbind call would then find a null target.
        CustomizedDialog customizedDialog = this.target;
        this.target = null;
        customizedDialog.mainContainer = null;
        customizedDialog.flBlur = null;
        customizedDialog.viewContainer = null;
        customizedDialog.scanBtn = null;
        customizedDialog.scanLabel = null;
    }
}
