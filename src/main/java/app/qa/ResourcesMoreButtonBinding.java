/*
 * Binds the resources_more_button_item layout, a LinearLayout with three MaterialButtons under the
 * ids blogBtn, knowledgeBaseBtn and youTubeBtn. inflate creates the layout and passes its root to
 * bind. bind looks the buttons up in that order and builds the binding only if all three exist.
 */
package app.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.obviren.mobile.R;

public final class ResourcesMoreButtonBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names end in Button while the layout ids end in Btn, so searching the layout for a field
   * name finds nothing.
   */
  @NonNull
  public final MaterialButton blogButton;

  @NonNull
  public final MaterialButton knowledgeBaseButton;

  @NonNull
  public final MaterialButton youTubeButton;

  public ResourcesMoreButtonBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton blogButton, @NonNull MaterialButton knowledgeBaseButton,
      @NonNull MaterialButton youTubeButton) {
    this.rootView = rootView;
    this.blogButton = blogButton;
    this.knowledgeBaseButton = knowledgeBaseButton;
    this.youTubeButton = youTubeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourcesMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params at this step. A null parent combined with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.resources_more_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourcesMoreButtonBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // If knowledgeBaseBtn is missing, blogBtn has already been found, id holds
    // R.id.knowledgeBaseBtn at the break, and youTubeBtn is never looked up.
    missingId: {
      id = R.id.blogBtn;
      MaterialButton blogButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (blogButton == null) {
        break missingId;
      }

      id = R.id.knowledgeBaseBtn;
      MaterialButton knowledgeBaseButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (knowledgeBaseButton == null) {
        break missingId;
      }

      id = R.id.youTubeBtn;
      MaterialButton youTubeButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (youTubeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, or a ClassCastException replaces the
      // missing-view error.
      return new ResourcesMoreButtonBinding((LinearLayout) rootView, blogButton, knowledgeBaseButton,
          youTubeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
