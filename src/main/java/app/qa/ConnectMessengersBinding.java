/*
 * Holds typed references to a layout whose root is a ConstraintLayout with thirteen children: a
 * toolbar inside its container, icons, texts, two guidelines and a grey box. The static bind
 * method takes a root that was inflated elsewhere, since the class has no inflate method. It looks
 * up each child by id in a fixed order and passes the found views to the constructor, which stores
 * them in final fields. The first missing child ends binding with a NullPointerException that
 * names its id.
 */
package app.qa;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.obviren.mobile.R;

public final class ConnectMessengersBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout, and the value getRoot hands back.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View greyBox;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView findAppText;

  @NonNull
  public final TextView goChatsText;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ImageView findAppIcon;

  @NonNull
  public final ImageView goChatsIcon;

  @NonNull
  public final ImageView relaunchIcon;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final TextView logAppText;

  @NonNull
  public final TextView relaunchText;

  @NonNull
  public final AppBarLayout toolbarContainer;

  public ConnectMessengersBinding(@NonNull ConstraintLayout rootView, @NonNull View greyBox,
      @NonNull MaterialToolbar toolbar, @NonNull TextView findAppText,
      @NonNull TextView goChatsText, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull ImageView findAppIcon,
      @NonNull ImageView goChatsIcon, @NonNull ImageView relaunchIcon,
      @NonNull ImageView toolbarIcon, @NonNull TextView logAppText,
      @NonNull TextView relaunchText, @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.greyBox = greyBox;
    this.toolbar = toolbar;
    this.findAppText = findAppText;
    this.goChatsText = goChatsText;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.findAppIcon = findAppIcon;
    this.goChatsIcon = goChatsIcon;
    this.relaunchIcon = relaunchIcon;
    this.toolbarIcon = toolbarIcon;
    this.logAppText = logAppText;
    this.relaunchText = relaunchText;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectMessengersBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Each break skips the return and jumps to the throw below. For example, if the grey box and
    // toolbar are found but find_app_text is not, id holds R.id.find_app_text when the block is
    // left, and no later id is ever looked up.
    missingId: {
      id = R.id.connect_messangers_grey_box;
      // findChildViewById searches beneath rootView and returns null when no view has the id.
      // greyBox is kept as a plain View, so any view class is accepted for this id.
      View greyBox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (greyBox == null) {
        break missingId;
      }

      id = R.id.connect_messengers_toolbar;
      // The cast runs before the null check, so a view with this id but of another class throws
      // ClassCastException instead of the missing-view error.
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.find_app_text;
      TextView findAppText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (findAppText == null) {
        break missingId;
      }

      id = R.id.go_chats_text;
      TextView goChatsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (goChatsText == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline leftGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline rightGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.ic_find_app;
      ImageView findAppIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (findAppIcon == null) {
        break missingId;
      }

      id = R.id.ic_go_chats;
      ImageView goChatsIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (goChatsIcon == null) {
        break missingId;
      }

      id = R.id.ic_relaunch;
      ImageView relaunchIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (relaunchIcon == null) {
        break missingId;
      }

      id = R.id.ic_toolbar;
      ImageView toolbarIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      // The field logAppText is filled from the log_obviren_text id, so searching the layout by
      // field name will not find it.
      id = R.id.log_obviren_text;
      TextView logAppText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logAppText == null) {
        break missingId;
      }

      id = R.id.relaunch_text;
      TextView relaunchText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (relaunchText == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      AppBarLayout toolbarContainer = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root cast needs the layout's top view
      // to be a ConstraintLayout.
      return new ConnectMessengersBinding((ConstraintLayout) rootView, greyBox, toolbar,
          findAppText, goChatsText, leftGuideline, rightGuideline, findAppIcon, goChatsIcon,
          relaunchIcon, toolbarIcon, logAppText, relaunchText, toolbarContainer);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the layout id
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
