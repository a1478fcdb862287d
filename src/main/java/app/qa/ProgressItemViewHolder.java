/*
 * Holds typed references to the progress_item layout's views: an inner container, a progress bar
 * with its labels and title, and a billing name and value. The only inflate takes a parent and a
 * flag, inflates progress_item, adds the root to parent when asked, and calls bind. bind finds
 * seven children in a fixed order and builds the binding only when all exist. Otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package app.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obviren.mobile.R;

/**
 * Binding for progress_item: a title above a progress bar with its label and percentage label, and
 * a billing caption with its value (the help center's trial days left).
 */
public final class ProgressItemViewHolder implements androidx.viewbinding.ViewBinding {
  /**
   * rootView is the whole inflated layout, while container is a separate LinearLayout found by id
   * beneath it, so the two are different views.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressLabel;

  @NonNull
  public final TextView progressPercentageLabel;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final TextView billingName;

  @NonNull
  public final TextView billingValue;

  /**
   * Arguments are stored in the order given, so bind must pass them in exactly this order.
   * Adjacent TextView parameters share a type, so swapping two of them would still compile.
   */
  public ProgressItemViewHolder(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ProgressBar progressBar, @NonNull TextView progressLabel,
      @NonNull TextView progressPercentageLabel, @NonNull TextView progressTitle,
      @NonNull TextView billingName, @NonNull TextView billingValue) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.progressLabel = progressLabel;
    this.progressPercentageLabel = progressPercentageLabel;
    this.progressTitle = progressTitle;
    this.billingName = billingName;
    this.billingValue = billingValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressItemViewHolder inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressItemViewHolder bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is looked up first, so its id is the one reported when it and later views are
      // all missing.
      id = R.id.container;
      LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // progressLabel, progressPercentageLabel and progressTitle are all platform TextViews, and
      // each cast checks only the class. Ids placed on the wrong TextView in the layout would
      // therefore still bind.
      id = R.id.progress_label;
      TextView progressLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.progress_percentage_label;
      TextView progressPercentageLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressPercentageLabel == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.billing_name;
      TextView billingName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (billingName == null) {
        break missingId;
      }

      id = R.id.billing_value;
      TextView billingValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (billingValue == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; a different root type throws ClassCastException
      // here even after every child was found.
      return new ProgressItemViewHolder((LinearLayout) rootView, container, progressBar,
          progressLabel, progressPercentageLabel, progressTitle, billingName, billingValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
