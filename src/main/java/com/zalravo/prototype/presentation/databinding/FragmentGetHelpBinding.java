/*
 * Binds the get-help screen's layout to typed fields so callers reach its buttons without looking
 * them up. inflate builds the view tree, attaches it by hand when asked, and passes the root to
 * bind. bind looks up each required child by id in a fixed order and hands the results to the
 * private constructor, wrapping the manage-billing child in ProgressItemViewHolder. The first
 * child it cannot find stops binding with a NullPointerException naming that id.
 */
package com.zalravo.prototype.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.qa.ProgressItemViewHolder;

import com.obviren.mobile.R;

/**
 * Binding for fragment_get_help: back, contact support, hire a partner and demo buttons, and the
 * manage-billing trial progress.
 */
public final class FragmentGetHelpBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView contactSupportBtn;

  @NonNull
  public final TextView demoBtn;

  @NonNull
  public final TextView hirePartnerBtn;

  /**
   * Holds the ProgressItemViewHolder built from the manage-billing child view, not the child view
   * itself.
   */
  @NonNull
  public final ProgressItemViewHolder manageBillingBtn;

  private FragmentGetHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView backBtn,
      @NonNull TextView contactSupportBtn, @NonNull TextView demoBtn,
      @NonNull TextView hirePartnerBtn, @NonNull ProgressItemViewHolder manageBillingBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.contactSupportBtn = contactSupportBtn;
    this.demoBtn = demoBtn;
    this.hirePartnerBtn = hirePartnerBtn;
    this.manageBillingBtn = manageBillingBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets the parent's layout params, but it is not attached
    // here; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_get_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetHelpBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so after a break it names the first child that was not
    // found.
    int id;
    // Any break leaves this block and falls through to the throw below; only a complete lookup
    // reaches the return.
    missingId: {
      id = R.id.back_btn;
      TextView backBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.contact_support_btn;
      TextView contactSupportBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contactSupportBtn == null) {
        break missingId;
      }

      id = R.id.demo_btn;
      TextView demoBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (demoBtn == null) {
        break missingId;
      }

      id = R.id.hire_partner_btn;
      TextView hirePartnerBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hirePartnerBtn == null) {
        break missingId;
      }

      id = R.id.manage_billing_btn;
      // Looked up as a plain View because only ProgressItemViewHolder.bind needs it, not this
      // class.
      View manageBillingBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (manageBillingBtn == null) {
        break missingId;
      }
      ProgressItemViewHolder binding_manageBillingBtn = ProgressItemViewHolder.bind(manageBillingBtn);

      // The root must be the layout's LinearLayout; any other view type fails this cast with a
      // ClassCastException.
      return new FragmentGetHelpBinding((LinearLayout) rootView, backBtn, contactSupportBtn, demoBtn,
          hirePartnerBtn, binding_manageBillingBtn);
    }
    // Resolves the numeric id to its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
