package com.zalravo.prototype.presentation.modules.settings.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.z2.c;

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
        target.container = c.c(view, R.id.container, "field 'container'");
        target.settings = c.d(view, R.id.settings, "field 'settings'", ImageView.class);
        target.avatar = c.d(view, R.id.avatar, "field 'avatar'", ImageView.class);
        target.clientId = c.d(view, R.id.clientId, "field 'clientId'", TextView.class);
        target.buildVersionTextView = c.d(view, R.id.build_version_text_view, "field 'buildVersionTextView'", TextView.class);
        target.operationDayTextLeft = c.d(view, R.id.operation_day_text_left, "field 'operationDayTextLeft'", TextView.class);
        target.operationDayTextRight = c.d(view, R.id.operation_day_text_right, "field 'operationDayTextRight'", TextView.class);
        target.operationDayArrow = c.c(view, R.id.operation_day_arrow, "field 'operationDayArrow'");
        target.operationDayTime = c.d(view, R.id.operation_day_time, "field 'operationDayTime'", TextView.class);
        target.operationDayDescription = c.d(view, R.id.operation_day_description, "field 'operationDayDescription'", TextView.class);
        target.userName = c.d(view, R.id.userName, "field 'userName'", TextView.class);
        target.accountName = c.d(view, R.id.account_name, "field 'accountName'", TextView.class);
        target.changeAccount = c.c(view, R.id.change_account, "field 'changeAccount'");
        target.recyclerView = c.d(view, R.id.account_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.operationDayContainer = c.c(view, R.id.operation_day_container, "field 'operationDayContainer'");
        target.imagePadding = view.getContext().getResources().getDimensionPixelSize(R.dimen.avatar_padding);
    }
}
