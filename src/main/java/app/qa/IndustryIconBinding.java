/*
 * Wraps industry_icon, a LinearLayout with one name text view of the app's own TextView type.
 * inflate creates the view from industry_icon and then calls bind, and bind can also take a root
 * inflated elsewhere. bind returns the binding only when the name child is found.
 */
package app.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.view.customviews.TextView;

public final class IndustryIconBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView name;

  public IndustryIconBinding(@NonNull LinearLayout rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndustryIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndustryIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.industry_icon, parent, false);
    // When attachToParent is true, the root is added at the end of parent's children, so parent
    // must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndustryIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name;
      // The cast to the custom TextView throws ClassCastException if the view with this id is of
      // another class.
      TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new IndustryIconBinding((LinearLayout) rootView, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
