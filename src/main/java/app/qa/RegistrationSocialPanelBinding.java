/*
 * Holds the views of the registration_social_panel layout, so callers reach the Google, Facebook
 * and email sign-up controls without looking them up. inflate builds the layout and hands its root
 * to bind. bind finds each required child by id and either returns a binding or throws, naming the
 * first child it could not find. The root view doubles as the social container.
 */
package app.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obviren.mobile.R;

/**
 * Binding for registration_social_panel: the sign-up choices shown before the registration form
 * (Google, Facebook, or the email form through the button or the text).
 */
public final class RegistrationSocialPanelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button emailSignUpButton;

  @NonNull
  public final TextView emailSignUpText;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final LinearLayout socialContainer;

  public RegistrationSocialPanelBinding(@NonNull LinearLayout rootView, @NonNull Button emailSignUpButton, @NonNull TextView emailSignUpText, @NonNull Button facebookButton, @NonNull Button googleButton, @NonNull LinearLayout socialContainer) {
    this.rootView = rootView;
    this.emailSignUpButton = emailSignUpButton;
    this.emailSignUpText = emailSignUpText;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.socialContainer = socialContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSocialPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the root, while false keeps the inflater
    // from attaching it; attaching happens just below, and only when asked.
    View root = inflater.inflate(R.layout.registration_social_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationSocialPanelBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Each lookup sets id first, so a break leaves id holding the view that was not found;
    // reaching the return means all four children were present.
    missingId: {
      id = R.id.email_sign_up_button;
      Button emailSignUpButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailSignUpButton == null) {
        break missingId;
      }

      id = R.id.email_sign_up_text;
      TextView emailSignUpText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailSignUpText == null) {
        break missingId;
      }

      id = R.id.facebook_button;
      Button facebookButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.google_button;
      Button googleButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      // The root view itself is the social container.
      LinearLayout socialContainer = (LinearLayout) rootView;

      // rootView is cast to LinearLayout for both rootView and socialContainer, so both fields
      // refer to the same view; a root of another type throws ClassCastException.
      return new RegistrationSocialPanelBinding((LinearLayout) rootView, emailSignUpButton, emailSignUpText, facebookButton, googleButton, socialContainer);
    }
    // getResourceName turns the numeric id into its full name, in the package:type/entry form such
    // as ending in id/google_button, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
