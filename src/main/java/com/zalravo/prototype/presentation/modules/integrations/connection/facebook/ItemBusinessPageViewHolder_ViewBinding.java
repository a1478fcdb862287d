/*
 * Binds one list row's views: an avatar image, a name, an action control with separate text and
 * icon, a progress indicator and an error icon. unbind releases them again. Each required lookup
 * throws when the row layout lacks the id or the view's class does not match the field, so the
 * layout and the holder fields must change together. unbind can run only once; later calls throw.
 */
package com.zalravo.prototype.presentation.modules.integrations.connection.facebook;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class ItemBusinessPageViewHolder_ViewBinding implements Unbinder {
  public ItemBusinessPageViewHolder viewHolder;

  public ItemBusinessPageViewHolder_ViewBinding(ItemBusinessPageViewHolder target, View source) {
    this.viewHolder = target;
    target.imagePageImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'imagePageImg'", AppCompatImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    // The action control is bound as a plain View of whatever class the layout gives, while its
    // text and icon are separate typed fields.
    target.actionBtn = Utils.findRequiredView(source, R.id.action_btn, "field 'actionBtn'");
    target.actionTxt = Utils.findRequiredViewAsType(source, R.id.action_txt, "field 'actionTxt'", TextView.class);
    target.actionImg = Utils.findRequiredViewAsType(source, R.id.action_img, "field 'actionImg'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.iconPageConnectedError = Utils.findRequiredViewAsType(source, R.id.icon_page_connected_error, "field 'iconPageConnectedError'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ItemBusinessPageViewHolder target = this.viewHolder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the holder first makes any later unbind throw. Each field below mirrors one
    // assignment in the constructor.
    this.viewHolder = null;
    target.imagePageImg = null;
    target.nameTxt = null;
    target.actionBtn = null;
    target.actionTxt = null;
    target.actionImg = null;
    target.progressBar = null;
    target.iconPageConnectedError = null;
  }
}
