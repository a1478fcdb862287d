/*
 * Feed screen for a lead that adds a loss-reason panel to the base feed. It builds its dependency
 * component from the host activity, sets up a LossReasonsHelper on the panel once the base views
 * exist, and passes header updates to that helper. When given close reasons, it shows one dialog
 * listing them. A tap sends the chosen reason to the feed presenter and closes the dialog.
 */
package com.zalravo.prototype.presentation.modules.leads.feed.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.base.BaseActivity2;
import app.component.ParentComponent;
import app.component.ParentComponentModule;
import app.dialog.DialogGravity;
import app.dialog.DialogInterface2;
import app.lossreason.CloseReason;
import app.lossreason.FeedHeaderEntry;
import app.lossreason.LossReasonsHelper;
import app.chat.icons.LeadViewConfig;
import app.chat.icons.ResourceUtils;

import butterknife.BindView;

import com.zalravo.prototype.presentation.modules.leads.main.view.LossReasonsAdapter;
import com.obviren.mobile.R;

import java.util.List;

public class LeadFeedFragment extends FeedFragment {

    @BindView(R.id.loss_reason_container)
    public View lossReasonContainer;

    public LossReasonsHelper lossReasonsHelper;

    /**
     * The bundle becomes the fragment's arguments, so it is kept when the system recreates the
     * fragment.
     */
    public static FeedFragment newInstance(Bundle bundle) {
        FeedFragment fragment = new LeadFeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ParentComponent createComponent() {
        // The fragment must be attached to a BaseActivity2; any other host makes this cast fail.
        return ((BaseActivity2) getActivity()).getComponent()
                .createSubcomponent(new ParentComponentModule());
    }

    /**
     * Kept so that repeated calls while a dialog is open do not stack a second one.
     */
    public DialogInterface2 dialog;

    @Override
    public void showChooseReasonDialog(final List<CloseReason> lossReasons) {
        // A null or empty list shows nothing.
        if (lossReasons != null && !lossReasons.isEmpty()) {
            if (dialog == null || dialog.isClosed()) {
                dialog = new DialogInterface2.Builder(getContext())
                        .titleGravity(DialogGravity.CENTER)
                        .title(ResourceUtils.getString(R.string.loss_resons_title, LeadViewConfig.declensions.getName("genitive", false, false)))
                        .adapter(
                                new LossReasonsAdapter(lossReasons, lossReason -> {
                                    // The dialog field is read when the tap happens, so it refers
                                    // to the dialog built just above.
                                    getFeedComponent().getPresenter().onLossReasonSelected(lossReason);
                                    dialog.dismiss();
                                }),
                                new LinearLayoutManager(getContext()))
                        .show();
            }
        }
    }

    @Override
    public void setupViews(View fragmentView) {
        // The base setup runs first, and lossReasonContainer has already been filled by the view
        // binding before the helper is bound to it.
        super.setupViews(fragmentView);
        lossReasonsHelper = new LossReasonsHelper();
        lossReasonsHelper.bind(lossReasonContainer);
    }

    @Override
    public void onItemUpdated(FeedHeaderEntry feedHeaderEntry) {
        // lossReasonsHelper exists only after setupViews, so this must not be called before then.
        lossReasonsHelper.update(feedHeaderEntry);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the loss_reason_container view that
        // LeadFeedFragment_ViewBinding looks up.
        return R.layout.lead_feed_fragment_with_loss_reason;
    }
}
