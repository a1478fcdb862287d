/*
 * Holds the title and caption views of an already inflated action_row, looked up by id in the root
 * at construction; callers inflate the row themselves and pass its root to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obviren.mobile.R;

/** A row of the user form that opens a picker (action_row): its value and caption. */
public final class ActionRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final TextView title;
  @NonNull public final TextView caption;

  private ActionRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(R.id.title);
    this.caption = rootView.findViewById(R.id.caption);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each call makes a new binding and repeats the lookups.
   */
  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    return new ActionRowBinding(rootView);
  }
}
