/*
 * Extends AbsLceFragment_ViewBinding, whose constructor binds the fields it handles before this
 * one binds the settings screen's own views and reads one dimension. It has no unbind of its own,
 * so unbinding is whatever the base binding does.
 */
package com.zalravo.prototype.presentation.modules.settings.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.core.view.fragment.AbsLceFragment_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class SettingsFragment_ViewBinding extends AbsLceFragment_ViewBinding {
    public SettingsFragment target;

    /**
     * The parent binding runs first; this one adds the fields declared on SettingsFragment, each
     * looked up by its layout id, and the avatar's padding.
     */
    public SettingsFragment_ViewBinding(SettingsFragment target, View view) {
        super(target, view);
        this.target = target;
        // container, operationDayArrow, changeAccount and operationDayContainer have no class
        // given, so they stay plain Views with no type check.
        target.container = Utils.findRequiredView(view, R.id.container, "field 'container'");
        target.settings = Utils.findRequiredViewAsType(view, R.id.settings, "field 'settings'", ImageView.class);
        target.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
        // TextView is the app's custom class, and each of these ids must hold one, or the lookup
        // throws.
        target.clientId = Utils.findRequiredViewAsType(view, R.id.clientId, "field 'clientId'", TextView.class);
        target.buildVersionTextView = Utils.findRequiredViewAsType(view, R.id.build_version_text_view, "field 'buildVersionTextView'", TextView.class);
        target.operationDayTextLeft = Utils.findRequiredViewAsType(view, R.id.operation_day_text_left, "field 'operationDayTextLeft'", TextView.class);
        target.operationDayTextRight = Utils.findRequiredViewAsType(view, R.id.operation_day_text_right, "field 'operationDayTextRight'", TextView.class);
        target.operationDayArrow = Utils.findRequiredView(view, R.id.operation_day_arrow, "field 'operationDayArrow'");
        target.operationDayTime = Utils.findRequiredViewAsType(view, R.id.operation_day_time, "field 'operationDayTime'", TextView.class);
        target.operationDayDescription = Utils.findRequiredViewAsType(view, R.id.operation_day_description, "field 'operationDayDescription'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(view, R.id.userName, "field 'userName'", TextView.class);
        target.accountName = Utils.findRequiredViewAsType(view, R.id.account_name, "field 'accountName'", TextView.class);
        target.changeAccount = Utils.findRequiredView(view, R.id.change_account, "field 'changeAccount'");
        // The field name differs from the id: the field is recyclerView and the id is
        // account_recycler_view. The quoted text names the field for the error message.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.account_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.operationDayContainer = Utils.findRequiredView(view, R.id.operation_day_container, "field 'operationDayContainer'");
        // getDimensionPixelSize rounds the dimension to whole pixels, giving at least 1 for a
        // nonzero size, and throws Resources.NotFoundException if avatar_padding is missing.
        target.imagePadding = view.getContext().getResources().getDimensionPixelSize(R.dimen.avatar_padding);
    }
}
