/*
 * Assigns twelve view fields of a connection fragment from its layout, and in unbind drops the
 * fragment reference and every one of those fields, so the fragment holds no views afterwards.
 * Lookups use ButterKnife's required helpers, which throw when an id is missing or when a typed
 * view is of another class. unbind is single-use: the stored fragment becomes null, and any later
 * call throws.
 */
package com.zalravo.prototype.presentation.modules.integrations.connection.facebook;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.google.android.material.appbar.MaterialToolbar;
import com.obviren.mobile.R;

public final class FacebookConnectionFragment_ViewBinding implements Unbinder {
  public FacebookConnectionFragment fragment;

  public FacebookConnectionFragment_ViewBinding(FacebookConnectionFragment target, View source) {
    this.fragment = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name_txt, "field 'profileName'", TextView.class);
    // Untyped lookups like this one return a plain View, so the field takes whatever View class
    // the layout supplies.
    target.logoutBtn = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn'");
    target.profileAvatarImg = Utils.findRequiredViewAsType(source, R.id.profile_avatar_img, "field 'profileAvatarImg'", AppCompatImageView.class);
    target.connectDesc = Utils.findRequiredViewAsType(source, R.id.connect_description, "field 'connectDesc'", TextView.class);
    target.connectHelp = Utils.findRequiredViewAsType(source, R.id.connect_help, "field 'connectHelp'", TextView.class);
    target.errorDesc = Utils.findRequiredViewAsType(source, R.id.error_description, "field 'errorDesc'", TextView.class);
    // A constraint-layout Group controls the visibility of the views it references, so the error
    // views can be shown or hidden together through this one field.
    target.errorGroup = Utils.findRequiredViewAsType(source, R.id.error_group, "field 'errorGroup'", Group.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.logoutProgressBar = Utils.findRequiredView(source, R.id.logout_progress_bar, "field 'logoutProgressBar'");
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
  }

  @Override
  public void unbind() {
    FacebookConnectionFragment target = this.fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The stored fragment is cleared before the fields, which guards later calls. Each field
    // nulled below must match one assigned in the constructor, or a view reference outlives
    // unbind.
    this.fragment = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.profileName = null;
    target.logoutBtn = null;
    target.profileAvatarImg = null;
    target.connectDesc = null;
    target.connectHelp = null;
    target.errorDesc = null;
    target.errorGroup = null;
    target.progressBar = null;
    target.logoutProgressBar = null;
    target.contentView = null;
  }
}
