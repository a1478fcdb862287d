/*
 * Binds an already inflated link_row view and looks up its caption once, in the constructor. There
 * is no inflate, and a missing caption is not reported as in the other bindings; the field is left
 * as findViewById returns it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obviren.mobile.R;

/** A notice row of the user form (link_row). */
public final class LinkRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final TextView caption;

  private LinkRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.caption = rootView.findViewById(R.id.caption);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkRowBinding bind(@NonNull View rootView) {
    return new LinkRowBinding(rootView);
  }
}
