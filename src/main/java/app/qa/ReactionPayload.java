/*
 * Gives typed access to the views of fragment_registration, whose root is a FrameLayout. The
 * three-argument inflate inflates that layout, adds it to parent when asked, and runs bind. bind
 * looks up twelve children in a fixed order and, once all are present, wraps the social panel view
 * in its own binding and builds this one. The first child not found stops the lookups, and its
 * resource name goes into a NullPointerException.
 */
package app.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obviren.mobile.R;

/**
 * Binding for fragment_registration (the registration screen's binding, under the name
 * RegistrationFragment imports): the description, the social sign-up panel, the form (email,
 * phone and name fields in their input layouts, the register button), the sign-in link and the
 * progress.
 */
public final class ReactionPayload implements androidx.viewbinding.ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings beside it, this root is a FrameLayout, and bind casts
   * the inflated root to that type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final LinearLayout registrationForm;

  @NonNull
  public final TextView signInText;

  /**
   * socialPanel holds a nested binding built from the view found under R.id.social_panel, not that
   * view itself.
   */
  @NonNull
  public final RegistrationSocialPanelBinding socialPanel;

  public ReactionPayload(@NonNull FrameLayout rootView, @NonNull TextView descriptionText, @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText phoneInput, @NonNull TextInputLayout phoneLayout, @NonNull ProgressBar progressBar, @NonNull Button registerButton, @NonNull LinearLayout registrationForm, @NonNull TextView signInText, @NonNull RegistrationSocialPanelBinding socialPanel) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.progressBar = progressBar;
    this.registerButton = registerButton;
    this.registrationForm = registrationForm;
    this.signInText = signInText;
    this.socialPanel = socialPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionPayload inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-based layout parameters without
    // adding it. A null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionPayload bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.email_input;
      // The generic lookup result is assigned straight to a TextInputEditText, so a view of
      // another class under email_input throws ClassCastException at this assignment.
      TextInputEditText emailInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText nameInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.phone_input;
      TextInputEditText phoneInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registration_form;
      // registrationForm is looked up as a view of its own. The form fields are found directly
      // from the root, since findChildViewById searches the whole tree below it.
      LinearLayout registrationForm = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (registrationForm == null) {
        break missingId;
      }

      id = R.id.sign_in_text;
      TextView signInText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signInText == null) {
        break missingId;
      }

      id = R.id.social_panel;
      // The panel is fetched as a plain View because only its presence is checked here; its typed
      // wrapper comes from the nested bind call below.
      View socialPanel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (socialPanel == null) {
        break missingId;
      }
      // This call is made only once all twelve lookups have succeeded, and its result, not the
      // panel view, is stored in socialPanel.
      RegistrationSocialPanelBinding binding_socialPanel = RegistrationSocialPanelBinding.bind(socialPanel);

      return new ReactionPayload((FrameLayout) rootView, descriptionText, emailInput, emailLayout, nameInput, nameLayout, phoneInput, phoneLayout, progressBar, registerButton, registrationForm, signInText, binding_socialPanel);
    }
    // Reached only by a break, when id holds the id just found missing. With email_input and
    // phone_layout both absent, email_input is named because it is tried first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
