/*
 * Binds the resources_story_section_block layout, a ConstraintLayout with a title, a RecyclerView
 * list and an error title, to final fields. inflate builds the layout and forwards its root to
 * bind. bind finds the three children by id and fails with a NullPointerException naming the first
 * missing one.
 */
package app.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obviren.mobile.R;

public final class StorySectionBlockBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A platform android.widget.TextView, since the import names that class. The error title below
   * uses the custom TextView and is written with its full name because the simple name is already
   * taken.
   */
  @NonNull
  public final TextView sectionBlockTitle;

  /**
   * Only the RecyclerView reference is kept. Nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView sectionsList;

  @NonNull
  public final com.zalravo.prototype.presentation.view.customviews.TextView storiesSectionsErrorTitle;

  public StorySectionBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sectionBlockTitle, @NonNull RecyclerView sectionsList,
      @NonNull com.zalravo.prototype.presentation.view.customviews.TextView storiesSectionsErrorTitle) {
    this.rootView = rootView;
    this.sectionBlockTitle = sectionBlockTitle;
    this.sectionsList = sectionsList;
    this.storiesSectionsErrorTitle = storiesSectionsErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorySectionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Whatever attachToParent says, the returned binding's root is the inflated layout itself,
    // never parent.
    View root = inflater.inflate(R.layout.resources_story_section_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorySectionBlockBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.sectionBlockTitle;
      TextView sectionBlockTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sectionBlockTitle == null) {
        break missingId;
      }

      id = R.id.sectionsList;
      RecyclerView sectionsList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sectionsList == null) {
        break missingId;
      }

      id = R.id.storiesSectionsErrorTitle;
      // The cast is to the custom TextView, so a plain platform TextView under this id fails with
      // ClassCastException.
      com.zalravo.prototype.presentation.view.customviews.TextView storiesSectionsErrorTitle =
          (com.zalravo.prototype.presentation.view.customviews.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (storiesSectionsErrorTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. A mismatch throws ClassCastException
      // instead of the missing-view error.
      return new StorySectionBlockBinding((ConstraintLayout) rootView, sectionBlockTitle,
          sectionsList, storiesSectionsErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
