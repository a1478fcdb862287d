/*
 * Finds each view that the widget content dialog fragment uses in the inflated source view and
 * assigns it to the fragment's fields. The superclass constructor runs first and handles the views
 * that the base LCE dialog binding covers. Each lookup passes ViewFinder.findViewAs a resource id,
 * a "field '…'" description naming the field it fills, and the class the view is expected to have.
 */
package com.zalravo.prototype.presentation.modules.leads.widgets.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.ZalraVoWebView;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class WidgetsContentDialogFragment_ViewBinding extends AbsLceDialogFragment_ViewBinding {
  /**
   * Keeps the fragment whose fields were filled, next to whatever the base binding holds.
   */
  public WidgetsContentDialogFragment fragment;

  public WidgetsContentDialogFragment_ViewBinding(WidgetsContentDialogFragment fragment,
      View source) {
    // Runs before the field lookups below, so the base class's bindings exist before this class
    // adds its own.
    super(fragment, source);

    this.fragment = fragment;

    fragment.container = ViewFinder.findViewAs(source, R.id.widget_fragment_container, "field 'container'", ConstraintLayout.class);
    fragment.progressBar = ViewFinder.findViewAs(source, R.id.pb_widget_content_loader, "field 'progressBar'", ProgressBar.class);
    fragment.widgetTitle = ViewFinder.findViewAs(source, R.id.widget_fragment_header, "field 'widgetTitle'", TextView.class);
    fragment.btnBack = ViewFinder.findViewAs(source, R.id.widget_fragment_btn_back, "field 'btnBack'", AppCompatImageView.class);
    fragment.widgetsErrorLayout = ViewFinder.findViewAs(source, R.id.widgets_error_layout, "field 'widgetsErrorLayout'", ConstraintLayout.class);
    // The error code and message views are typed as the platform android.widget.TextView, while
    // the header uses the custom TextView imported above.
    fragment.widgetsErrorCode = ViewFinder.findViewAs(source, R.id.tv_widgets_error_code, "field 'widgetsErrorCode'", android.widget.TextView.class);
    fragment.widgetsErrorMessage = ViewFinder.findViewAs(source, R.id.tv_widgets_error_message, "field 'widgetsErrorMessage'", android.widget.TextView.class);
    fragment.widgetsErrorReload = ViewFinder.findViewAs(source, R.id.btn_widgets_error_reload, "field 'widgetsErrorReload'", Button.class);
    fragment.widgetContent = ViewFinder.findViewAs(source, R.id.wv_widget_content, "field 'widgetContent'", ZalraVoWebView.class);
  }
}
