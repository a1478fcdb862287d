/*
 * Gives typed access to the eight required views of the mfa layout under a LinearLayout root.
 * inflate builds the tree, adds it to the parent by hand when asked and passes the root to bind.
 * bind resolves the views one id at a time in a fixed order and constructs the binding only after
 * all eight are found. There is no one-argument inflate here, so callers always supply a parent
 * argument, which may be null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalravo.prototype.presentation.view.customviews.CodeEditText;
import com.zalravo.prototype.presentation.view.customviews.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obviren.mobile.R;

/**
 * Binding for mfa: the confirmation-code field, its hint and error, the submit and back buttons, the resend link and its countdown.
 */
public final class MfaBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnResend;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CodeEditText codeEditText;

  @NonNull
  public final TextView tvAlreadyResendCode;

  @NonNull
  public final TextView tvEmailHint;

  @NonNull
  public final TextView tvErrorHint;

  @NonNull
  public final TextView tvLinkResendCode;

  public MfaBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull Button btnResend, @NonNull Button btnSubmit, @NonNull CodeEditText codeEditText, @NonNull TextView tvAlreadyResendCode, @NonNull TextView tvEmailHint, @NonNull TextView tvErrorHint, @NonNull TextView tvLinkResendCode) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnResend = btnResend;
    this.btnSubmit = btnSubmit;
    this.codeEditText = codeEditText;
    this.tvAlreadyResendCode = tvAlreadyResendCode;
    this.tvEmailHint = tvEmailHint;
    this.tvErrorHint = tvErrorHint;
    this.tvLinkResendCode = tvLinkResendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns the parent instead of the
    // new root, and bind would then search the wrong tree. Attaching is done below instead, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.mfa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: if both btn_back and btn_submit are
      // absent, the message names btn_back because it is tried first.
      id = R.id.btn_back;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id but a different class raises a ClassCastException rather than the
      // missing-view error.
      TextView btnBack = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_resend;
      Button btnResend = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.code_edit_text;
      CodeEditText codeEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.tv_already_resend_code;
      TextView tvAlreadyResendCode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyResendCode == null) {
        break missingId;
      }

      id = R.id.tv_email_hint;
      TextView tvEmailHint = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEmailHint == null) {
        break missingId;
      }

      id = R.id.tv_error_hint;
      TextView tvErrorHint = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvErrorHint == null) {
        break missingId;
      }

      id = R.id.tv_link_resend_code;
      TextView tvLinkResendCode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLinkResendCode == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after every child is found, so a wrong root type
      // surfaces as a ClassCastException and only for an otherwise complete layout.
      return new MfaBinding((LinearLayout) rootView, btnBack, btnResend, btnSubmit, codeEditText, tvAlreadyResendCode, tvEmailHint, tvErrorHint, tvLinkResendCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
