/*
 * Holds the views of the section_item layout: an image, a progress bar, a title and a shimmer
 * layout under a ConstraintLayout root. Both inflate variants end in bind. bind looks up each
 * child by id and returns the binding only when all four are found; otherwise it throws with the
 * missing view's resource name.
 */
package app.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.obviren.mobile.R;

public final class SectionItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sectionImage;

  @NonNull
  public final ProgressBar sectionProgress;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public SectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView sectionImage,
      @NonNull ProgressBar sectionProgress, @NonNull TextView sectionTitle,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.sectionImage = sectionImage;
    this.sectionProgress = sectionProgress;
    this.sectionTitle = sectionTitle;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from one and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout parameters; false defers attaching to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so breaking out leaves the id of the first view not
    // found; the checks run in the order image, progress, title, shimmer.
    missingId: {
      id = R.id.sectionImage;
      // The cast assumes the view with this id has this type; a different type throws
      // ClassCastException here rather than the missing-view error.
      ImageView sectionImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sectionImage == null) {
        break missingId;
      }

      id = R.id.sectionProgress;
      ProgressBar sectionProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sectionProgress == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new SectionItemBinding((ConstraintLayout) rootView, sectionImage, sectionProgress,
          sectionTitle, shimmerLayout);
    }
    // Reached only through a break; the id becomes its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
