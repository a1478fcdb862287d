/*
 * Copies view references from an inflated row into the fields of an
 * InboxNotificationItemViewHolder and later clears them. The constructor looks up each required
 * child of source by id, casting where a specific type is needed, and reads one pixel dimension
 * from the source's resources. unbind nulls the view fields and marks the binding as used up, so
 * it must follow the constructor and may run only once.
 */
package com.zalravo.prototype.presentation.modules.inbox.model.view_model;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.CheckBox;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.daimajia.swipe.SwipeLayout;
import com.obviren.mobile.R;

public class InboxNotificationItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder these views were written into; it becomes null after unbind, and the check in
     * unbind relies on that.
     */
    public InboxNotificationItemViewHolder target;

    public InboxNotificationItemViewHolder_ViewBinding(InboxNotificationItemViewHolder target, View source) {
        this.target = target;

        // Each required lookup fails with an exception carrying the quoted field description when
        // the id is absent from source, so every one of these ids must exist in the row layout;
        // the AsType variant also casts the found view to the given class.
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
        target.readButton = Utils.findRequiredView(source, R.id.read_button, "field 'readButton'");
        target.talksMarkAnsweredButton = Utils.findRequiredView(source, R.id.talks_mark_answered, "field 'talksMarkAnsweredButton'");
        target.moreButton = Utils.findRequiredView(source, R.id.more_button, "field 'moreButton'");
        target.deleteButton = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton'");
        target.favoriteButton = Utils.findRequiredView(source, R.id.favorite_button, "field 'favoriteButton'");
        target.avatar = Utils.findRequiredViewAsType(source, R.id.main_image_view, "field 'avatar'", AppCompatImageView.class);
        target.subAvatar = Utils.findRequiredViewAsType(source, R.id.sub_image_view, "field 'subAvatar'", AppCompatImageView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'date'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'title'", TextView.class);
        target.talksId = Utils.findRequiredViewAsType(source, R.id.talks_id, "field 'talksId'", TextView.class);
        target.row1 = Utils.findRequiredViewAsType(source, R.id.notification_row1, "field 'row1'", TextView.class);
        target.row2 = Utils.findRequiredViewAsType(source, R.id.notification_row2, "field 'row2'", TextView.class);
        target.row3 = Utils.findRequiredViewAsType(source, R.id.notification_row3, "field 'row3'", TextView.class);
        target.row4 = Utils.findRequiredViewAsType(source, R.id.notification_row4, "field 'row4'", TextView.class);
        target.cbItemSelected = Utils.findRequiredViewAsType(source, R.id.inbox_item_checkbox, "field 'cbItemSelected'", CheckBox.class);
        target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite_icon, "field 'ivFavorite'", AppCompatImageView.class);
        // imagePadding is a plain int resolved once, in pixels, from the dimension resource, which
        // is why unbind leaves it untouched.
        target.imagePadding = source.getContext().getResources().getDimensionPixelSize(R.dimen.image_padding);
    }

    @Override
    public void unbind() {
        InboxNotificationItemViewHolder target = this.target;
        // Clearing this.target before nulling the fields makes any second unbind call fail here
        // instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipe = null;
        target.readButton = null;
        target.talksMarkAnsweredButton = null;
        target.moreButton = null;
        target.deleteButton = null;
        target.favoriteButton = null;
        target.avatar = null;
        target.subAvatar = null;
        target.date = null;
        target.title = null;
        target.talksId = null;
        target.row1 = null;
        target.row2 = null;
        target.row3 = null;
        target.row4 = null;
        target.cbItemSelected = null;
        target.ivFavorite = null;
    }
}
