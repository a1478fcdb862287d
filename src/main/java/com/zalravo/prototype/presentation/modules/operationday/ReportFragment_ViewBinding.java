/*
 * Fills the report screen's view fields from its inflated layout when the binding is constructed,
 * so the fragment can use them once the constructor returns. ButterKnife looks up each field by
 * its layout id, and the view must exist. Where a class is given, the view must also be of that
 * type; otherwise ButterKnife throws IllegalStateException, and the quoted text names the field.
 * unbind clears the binding's own reference to the fragment.
 */
package com.zalravo.prototype.presentation.modules.operationday;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.modules.operationday.bottom_sheet.SimpleEditBottomSheet;
import com.zalravo.prototype.presentation.view.customviews.TextView;

public final class ReportFragment_ViewBinding implements Unbinder {
   /**
    * Kept only so that unbind can set it to null; nothing else here reads it.
    */
   private ReportFragment target;

   public ReportFragment_ViewBinding(ReportFragment target, View view) {
      this.target = target;
      target.bottomBarBack = Utils.findRequiredViewAsType(view, R.id.bottom_bar_back, "field 'bottomBarBack'", RelativeLayout.class);
      target.bottomBarEdit = Utils.findRequiredViewAsType(view, R.id.bottom_bar_edit, "field 'bottomBarEdit'", RelativeLayout.class);
      target.bottomBarSave = Utils.findRequiredViewAsType(view, R.id.bottom_bar_save, "field 'bottomBarSave'", RelativeLayout.class);
      // No class is given, so this view is stored as a plain View without a type check;
      // reportAddRow below works the same way.
      target.headerScrollBaselineLimit = Utils.findRequiredView(view, R.id.header_scroll_baseline_limit, "field 'headerScrollBaselineLimit'");
      target.mainContainer = Utils.findRequiredViewAsType(view, R.id.main_container, "field 'mainContainer'", ViewGroup.class);
      // The layout must put the custom sheet at this id, or the type check throws.
      target.multiEditBottomSheet = Utils.findRequiredViewAsType(view, R.id.multi_edit_bottom_sheet, "field 'multiEditBottomSheet'", SimpleEditBottomSheet.class);
      target.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
      target.reportAddRow = Utils.findRequiredView(view, R.id.report_add_row, "field 'reportAddRow'");
      // TextView here is the app's custom view class, not android.widget.TextView, so the views at
      // these ids must be of that class.
      target.reportDate = Utils.findRequiredViewAsType(view, R.id.report_date, "field 'reportDate'", TextView.class);
      target.reportItemsList = Utils.findRequiredViewAsType(view, R.id.report_items_list, "field 'reportItemsList'", RecyclerView.class);
      target.restLabel = Utils.findRequiredViewAsType(view, R.id.rest_label, "field 'restLabel'", TextView.class);
      target.restTime = Utils.findRequiredViewAsType(view, R.id.rest_time, "field 'restTime'", TextView.class);
      target.summaryEndTime = Utils.findRequiredViewAsType(view, R.id.summary_end_time, "field 'summaryEndTime'", TextView.class);
      target.summaryEndTimeInput = Utils.findRequiredViewAsType(view, R.id.summary_end_time_input, "field 'summaryEndTimeInput'", TextView.class);
      target.summaryStartTime = Utils.findRequiredViewAsType(view, R.id.summary_start_time, "field 'summaryStartTime'", TextView.class);
      target.summarySumTime = Utils.findRequiredViewAsType(view, R.id.summary_sum_time, "field 'summarySumTime'", TextView.class);
      target.tabBarSaveText = Utils.findRequiredViewAsType(view, R.id.tab_bar_save_text, "field 'tabBarSaveText'", TextView.class);
   }

   public void unbind() {
      // Calling it again just sets the reference to null once more.
      this.target = null;
   }
}
