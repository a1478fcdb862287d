/*
 * Holds the label and check box of an already inflated checkbox_row, found by id in its root when
 * bind builds the binding; no inflate method is offered.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obviren.mobile.R;

/** A switch row of the user form (checkbox_row). */
public final class CheckboxRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final TextView label;
  @NonNull public final CheckBox checkBox;

  /**
   * The lookups search the given root and its children for label and check_box.
   */
  private CheckboxRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.label = rootView.findViewById(R.id.label);
    this.checkBox = rootView.findViewById(R.id.check_box);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxRowBinding bind(@NonNull View rootView) {
    return new CheckboxRowBinding(rootView);
  }
}
