/*
 * Abstract tab-bar overlay that inflates a fixed layout into itself, wires its child views by id
 * through ButterKnife, hides the scan button and handles taps on the blurred backdrop. Subclasses
 * fill the action container in init(), which the constructor does not call, so the caller has to
 * invoke it after construction. The backdrop handler reads the shared onClickListeners list at tap
 * time, so listeners added after construction are still reached.
 */
package com.zalravo.prototype.presentation.view.customviews.tabbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.chat.icons.ResourceUtils;
import app.listeners.KeyboardListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.WeightedLinearLayout;
import com.obviren.mobile.R;

import java.util.List;

public abstract class CustomizedDialog extends RelativeLayout {

    @BindView(R.id.main_container)
    public RelativeLayout mainContainer;
    @BindView(R.id.fl_blur_background)
    public FrameLayout flBlur;
    @BindView(R.id.ll_action_container)
    public WeightedLinearLayout viewContainer;
    @BindView(R.id.rl_scan_btn)
    public View scanBtn;
    @BindView(R.id.scan_label)
    public TextView scanLabel;
    public List<View.OnClickListener> onClickListeners;
    public final LayoutInflater inflater;

    public CustomizedDialog(Context context, KeyboardListener keyboardListener, View.OnClickListener listener) {
        super(context);
        inflater = LayoutInflater.from(context);
        // Attaching to this view makes the layout's views children of the dialog; binding must
        // follow, because the id lookups search this inflated tree.
        inflater.inflate(R.layout.dialog_tabbar_updated, this, true);
        ButterKnife.bind(this);
        scanLabel.setText(ResourceUtils.getString(R.string.scan_card));
        // The scan button starts hidden, and nothing in this class shows it again.
        scanBtn.setVisibility(GONE);
        // A tap on the blurred background goes to the given listener, or else to the last registered one
        flBlur.setOnClickListener(view -> {
            // The given listener receives the call whenever it is non-null.
            if (listener != null) {
                listener.onClick(flBlur);
            } else if (onClickListeners != null) {
                // Only the newest listener runs, and it gets a null view, so listeners reached
                // this way must not depend on the view argument.
                onClickListeners.get(onClickListeners.size() - 1).onClick(null);
            }
        });
    }

    public abstract void init();
}
