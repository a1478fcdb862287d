/*
 * Wraps the quote layout, a LinearLayout root whose required quoteText child is the app's custom
 * TextView. inflate builds the tree, and bind returns a binding only once quoteText is found.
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

public final class QuoteBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView quoteText;

  public QuoteBinding(@NonNull LinearLayout rootView, @NonNull TextView quoteText) {
    this.rootView = rootView;
    this.quoteText = quoteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the layout params suit it. attachToRoot is false so the inflater returns
    // the new root rather than the parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.quoteText;
      TextView quoteText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (quoteText == null) {
        break missingId;
      }

      return new QuoteBinding((LinearLayout) rootView, quoteText);
    }
    // This is reached only by the break above, so id here is always R.id.quoteText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
