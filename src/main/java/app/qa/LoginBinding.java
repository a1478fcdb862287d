/*
 * Connects the login layout's views to typed fields so that screen code reaches them without id
 * lookups. The only inflate takes three arguments: it inflates login, adds the root to parent when
 * asked, and passes the root to bind. bind searches for eleven children in a fixed order and
 * creates the binding only when each one is present. The first absent child ends the search, and
 * its resource name goes into a NullPointerException.
 */
package app.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalravo.prototype.presentation.view.customviews.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obviren.mobile.R;

/**
 * Binding for login: the sign-in form (login and password fields in their input layouts, the login button and its progress), the back button, the dev host line and the restore-password, sign-up and help links.
 */
public final class LoginBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The root is typed as LinearLayout because bind casts the inflated view to it, so the login
   * layout's root must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final TextView devHostName;

  @NonNull
  public final TextInputEditText inputFieldLogin;

  @NonNull
  public final TextInputEditText inputFieldPassword;

  @NonNull
  public final TextInputLayout inputLayoutLogin;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final TextView registerButton;

  @NonNull
  public final TextView textViewHelp;

  @NonNull
  public final TextView textViewVk;

  /**
   * Each parameter is stored as given with no null checks here, so non-null fields are guaranteed
   * only when the binding comes from bind.
   */
  public LoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull Button buttonLogin, @NonNull TextView devHostName, @NonNull TextInputEditText inputFieldLogin, @NonNull TextInputEditText inputFieldPassword, @NonNull TextInputLayout inputLayoutLogin, @NonNull TextInputLayout inputLayoutPassword, @NonNull ProgressBar progressbarLoading, @NonNull TextView registerButton, @NonNull TextView textViewHelp, @NonNull TextView textViewVk) {
    this.rootView = rootView;
    this.back = back;
    this.buttonLogin = buttonLogin;
    this.devHostName = devHostName;
    this.inputFieldLogin = inputFieldLogin;
    this.inputFieldPassword = inputFieldPassword;
    this.inputLayoutLogin = inputLayoutLogin;
    this.inputLayoutPassword = inputLayoutPassword;
    this.progressbarLoading = progressbarLoading;
    this.registerButton = registerButton;
    this.textViewHelp = textViewHelp;
    this.textViewVk = textViewVk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root's layout attributes be read against parent
    // while leaving the add to the next step. A null parent therefore works as long as
    // attachToParent is false.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById is generic and its result is assigned without a cast, so a view of
      // another class under this id fails with ClassCastException at the assignment.
      ImageView back = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_login;
      Button buttonLogin = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.dev_host_name;
      TextView devHostName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (devHostName == null) {
        break missingId;
      }

      id = R.id.input_field_login;
      TextInputEditText inputFieldLogin = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputFieldLogin == null) {
        break missingId;
      }

      id = R.id.input_field_password;
      TextInputEditText inputFieldPassword = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputFieldPassword == null) {
        break missingId;
      }

      id = R.id.input_layout_login;
      TextInputLayout inputLayoutLogin = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLogin == null) {
        break missingId;
      }

      id = R.id.input_layout_password;
      TextInputLayout inputLayoutPassword = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.progressbar_loading;
      ProgressBar progressbarLoading = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.register_button;
      TextView registerButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // The lookups follow field order, so when several views are missing, the earliest of them in
      // this sequence is the one named.
      id = R.id.text_view_help;
      TextView textViewHelp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewHelp == null) {
        break missingId;
      }

      id = R.id.text_view_vk;
      TextView textViewVk = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewVk == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout comes only after all eleven children are found, so a
      // missing child is reported before a wrong root type.
      return new LoginBinding((LinearLayout) rootView, back, buttonLogin, devHostName, inputFieldLogin, inputFieldPassword, inputLayoutLogin, inputLayoutPassword, progressbarLoading, registerButton, textViewHelp, textViewVk);
    }
    // The message holds the resource name rather than the number, so the failing view can be read
    // directly from it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
