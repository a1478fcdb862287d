/*
 * Binds a ConstraintLayout root and its twelve children to final fields: a toolbar with its
 * container, a progress button, three check texts and several title and description texts. bind
 * works on a root inflated elsewhere. It walks the child ids in a fixed order, and only when every
 * one is found does it call the constructor with the root and those views. The first missing id
 * ends binding with a NullPointerException carrying that id's resource name.
 */
package app.qa;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalravo.prototype.presentation.view.customviews.ProgressButton;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.obviren.mobile.R;

public final class ConnectWhatsappQrBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * check1, check2 and check3 are separate text views found under check_1, check_2 and check_3.
   */
  @NonNull
  public final TextView check1;

  @NonNull
  public final TextView check2;

  @NonNull
  public final TextView check3;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView otherDeviceDescription;

  @NonNull
  public final TextView otherDeviceTitle;

  /**
   * Declared as the custom ProgressButton, so the view under the progressButton id must be of that
   * class or the cast in bind fails.
   */
  @NonNull
  public final ProgressButton progressButton;

  @NonNull
  public final TextView thisDevice2Description;

  @NonNull
  public final TextView thisDevice2Title;

  @NonNull
  public final TextView thisDeviceDescription;

  @NonNull
  public final TextView thisDeviceTitle;

  @NonNull
  public final AppBarLayout toolbarContainer;

  /**
   * Only assigns the given views. Nothing here checks that they come from the same layout, so bind
   * is the usual way to build an instance.
   */
  public ConnectWhatsappQrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView check1,
      @NonNull TextView check2, @NonNull TextView check3, @NonNull MaterialToolbar toolbar,
      @NonNull TextView otherDeviceDescription, @NonNull TextView otherDeviceTitle,
      @NonNull ProgressButton progressButton, @NonNull TextView thisDevice2Description,
      @NonNull TextView thisDevice2Title, @NonNull TextView thisDeviceDescription,
      @NonNull TextView thisDeviceTitle, @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.toolbar = toolbar;
    this.otherDeviceDescription = otherDeviceDescription;
    this.otherDeviceTitle = otherDeviceTitle;
    this.progressButton = progressButton;
    this.thisDevice2Description = thisDevice2Description;
    this.thisDevice2Title = thisDevice2Title;
    this.thisDeviceDescription = thisDeviceDescription;
    this.thisDeviceTitle = thisDeviceTitle;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectWhatsappQrBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Lookup order decides which id is reported. If both check_2 and this_device_title are
    // missing, the message names check_2, because its check comes first and stops the block.
    missingId: {
      id = R.id.check_1;
      TextView check1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check_2;
      TextView check2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check_3;
      TextView check3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      // The toolbar id is specific to this layout. toolbar_container below is the same id
      // ConnectMessengersBinding uses, which works because each lookup is limited to the views
      // under this rootView.
      id = R.id.connect_whatsapp_qr_toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.other_device_description;
      TextView otherDeviceDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otherDeviceDescription == null) {
        break missingId;
      }

      id = R.id.other_device_title;
      TextView otherDeviceTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otherDeviceTitle == null) {
        break missingId;
      }

      id = R.id.progressButton;
      ProgressButton progressButton = (ProgressButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      id = R.id.this_device2_description;
      TextView thisDevice2Description = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thisDevice2Description == null) {
        break missingId;
      }

      id = R.id.this_device2_title;
      TextView thisDevice2Title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thisDevice2Title == null) {
        break missingId;
      }

      id = R.id.this_device_description;
      TextView thisDeviceDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thisDeviceDescription == null) {
        break missingId;
      }

      id = R.id.this_device_title;
      TextView thisDeviceTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thisDeviceTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      AppBarLayout toolbarContainer = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast requires the root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new ConnectWhatsappQrBinding((ConstraintLayout) rootView, check1, check2, check3,
          toolbar, otherDeviceDescription, otherDeviceTitle, progressButton,
          thisDevice2Description, thisDevice2Title, thisDeviceDescription, thisDeviceTitle,
          toolbarContainer);
    }
    // Turns the remembered numeric id into its resource name so the exception text shows which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
