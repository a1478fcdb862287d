/*
 * Wraps the integration_item layout: a container plus three text views, facebookText,
 * instagramText and messengersText, under a LinearLayout root. inflate builds the tree and bind
 * resolves the four children in the order they are declared. It returns a binding only when all
 * four exist; otherwise it throws a NullPointerException naming the first id that was not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obviren.mobile.R;

public final class IntegrationItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView facebookText;

  @NonNull
  public final TextView instagramText;

  @NonNull
  public final TextView messengersText;

  public IntegrationItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView facebookText, @NonNull TextView instagramText, @NonNull TextView messengersText) {
    this.rootView = rootView;
    this.container = container;
    this.facebookText = facebookText;
    this.instagramText = instagramText;
    this.messengersText = messengersText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntegrationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntegrationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for its layout params but never attaches. attachToParent true adds
    // the root by hand and so needs a non-null parent, while the one-argument inflate passes null
    // and false.
    View root = inflater.inflate(R.layout.integration_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntegrationItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it holds the missing id. E.g. with
    // container and facebookText present but instagramText absent, the message names instagramText
    // and messengersText is never looked up.
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.facebookText;
      TextView facebookText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (facebookText == null) {
        break missingId;
      }

      id = R.id.instagramText;
      TextView instagramText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (instagramText == null) {
        break missingId;
      }

      id = R.id.messengersText;
      TextView messengersText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messengersText == null) {
        break missingId;
      }

      return new IntegrationItemBinding((LinearLayout) rootView, container, facebookText, instagramText, messengersText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
