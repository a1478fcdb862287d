/*
 * Binds the resources_title_item layout, a ConstraintLayout holding one text view. Callers either
 * inflate it through inflate or wrap an existing root with bind. bind finds the single
 * resourceTitle child and throws a NullPointerException naming that id if it is absent.
 */
package app.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obviren.mobile.R;

public final class ResourceTitleBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the platform android.widget.TextView, unlike the custom TextView most other bindings
   * here use.
   */
  @NonNull
  public final TextView resourceTitle;

  public ResourceTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView resourceTitle) {
    this.rootView = rootView;
    this.resourceTitle = resourceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without attaching.
    // addView attaches only when asked, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.resources_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceTitleBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.resourceTitle;
      TextView resourceTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resourceTitle == null) {
        break missingId;
      }

      return new ResourceTitleBinding((ConstraintLayout) rootView, resourceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
