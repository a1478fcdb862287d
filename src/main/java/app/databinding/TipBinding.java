/*
 * Wraps the tip layout, a LinearLayout root whose one required child, tipText, is the app's custom
 * TextView. inflate builds the tree, and bind finds tipText or throws naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.view.customviews.TextView;

public final class TipBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tipText;

  public TipBinding(@NonNull LinearLayout rootView, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tip, parent, false);
    // attachToParent true adds the root by hand, so it needs a non-null parent. The one-argument
    // inflate passes null and false and leaves attaching to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tipText;
      TextView tipText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so tipText is always a descendant
      // distinct from rootView.
      return new TipBinding((LinearLayout) rootView, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
