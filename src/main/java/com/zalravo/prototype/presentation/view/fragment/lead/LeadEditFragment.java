/*
 * Lead edit form that acts as the LeadCardView of LeadEditPresenter. The presenter is injected and
 * attached in onCreate, is asked to load the lead from the arguments once the view exists, and
 * calls back into renderLead and the other view methods. renderLead keeps the lead it is given
 * even when no view is there. Before a save or a status change, the form fields are copied into
 * that lead so typed text is not lost. The view is detached in onDestroy, after the presenter's
 * own onDestroy.
 */
package com.zalravo.prototype.presentation.view.fragment.lead;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.chat.icons.AccountCurrentHelper;
import app.leadcard.LeadCardView;
import app.lossreason.CloseReason;

import caltarex.fieldmodel.SectionState;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.lead.FullLeadModelEditable;
import com.zalravo.prototype.presentation.models.lead.LeadStatusModel;
import com.zalravo.prototype.presentation.models.lead.PipelineModel;

import java.util.List;

import lead.edit.LeadEditPresenter;
import leads.pipeline.model.PipelineStatus;

/**
 * The lead edit screen that LeadEditActivity shows, made with the activity's extras (the lead's
 * id and what to edit) as its arguments; FragmentInjector.injectLeadEditFragment() injects it.
 * The form holds the lead's name, budget and the statuses of the account's pipelines (the lead's
 * one selected); Save hands the lead to LeadEditPresenter, which closes the screen once it is saved.
 */
public class LeadEditFragment extends Fragment implements LeadCardView {

    /**
     * Public so the injector can set it; its session is also read whenever the lead is drawn
     * again.
     */
    public LeadEditPresenter presenter;

    private EditText nameView;
    private EditText priceView;
    private LinearLayout statusesView;
    private View progressView;
    /**
     * Null until the presenter first renders a lead, and until then Save does nothing.
     */
    private FullLeadModelEditable lead;

    public static LeadEditFragment newInstance(Bundle args) {
        LeadEditFragment fragment = new LeadEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, or attachView would be called on a null presenter.
        ZalravoApp.getAppComponent().injectLeadEditFragment(this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lead_edit, container, false);
        nameView = view.findViewById(R.id.lead_edit_name);
        priceView = view.findViewById(R.id.lead_edit_price);
        statusesView = view.findViewById(R.id.lead_edit_statuses);
        progressView = view.findViewById(R.id.lead_edit_progress);
        view.findViewById(R.id.lead_edit_save).setOnClickListener(v -> save());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty Bundle stands in for missing arguments, so restoreLead never gets null.
        presenter.loadLead(presenter.restoreLead(getArguments() != null ? getArguments() : new Bundle()));
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        // The presenter's own clean-up runs while this view is still attached; detaching comes
        // after it.
        presenter.detachView();
        super.onDestroy();
    }

    private void save() {
        if (lead != null) {
            readForm();
            presenter.saveLead(lead);
        }
    }

    /** The typed name and budget go into the lead before it is drawn again or saved. */
    private void readForm() {
        lead.setName(nameView.getText().toString().trim());
        String price = priceView.getText().toString().trim();
        // An empty budget becomes 0. Otherwise the trimmed text is parsed, so " 1500 " gives 1500.
        // Long.parseLong throws on text that is not a whole number within long range.
        lead.setPrice(TextUtils.isEmpty(price) ? 0 : Long.parseLong(price));
    }

    @Override
    public void renderLead(AccountCurrentHelper session, FullLeadModelEditable lead) {
        this.lead = lead;
        // Before onCreateView the lead is still kept, so a later Save or status tap can use it.
        if (nameView == null) {
            return;
        }
        nameView.setText(lead.getName());
        // A budget of 0 or less shows an empty field, which readForm turns back into 0.
        priceView.setText(lead.getPrice() > 0 ? String.valueOf(lead.getPrice()) : "");
        // Rows are rebuilt on every render, so drawing again never doubles them.
        statusesView.removeAllViews();
        if (lead.getPipelines() == null) {
            return;
        }
        for (PipelineModel pipeline : lead.getPipelines().values()) {
            for (LeadStatusModel status : pipeline.getStatuses().values()) {
                TextView row = new TextView(getContext());
                row.setText(pipeline.getName() + ": " + status.getName());
                row.setTag(status.getId());
                // Each pipeline lists all its statuses. Only the row whose id equals the lead's
                // status id is marked selected.
                row.setSelected(status.getId().equals(lead.getStatusId()));
                row.setOnClickListener(v -> {
                    // The typed name and budget go into the lead first, so they are not lost when
                    // the presenter handles the status change.
                    readForm();
                    presenter.onPipelineStatusSelected(pipeline.getId(), status.getId());
                });
                statusesView.addView(row);
            }
        }
    }

    @Override
    public void showLossReasons(List<CloseReason> lossReasons, LeadStatusModel status) {
        // The names keep the order of lossReasons, so the tapped index picks the matching reason's
        // id.
        CharSequence[] names = new CharSequence[lossReasons.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = lossReasons.get(i).getName();
        }
        new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> presenter.applyStatus(status, lossReasons.get(which).getId()))
                .show();
    }

    /** The status choice is the form's own status list, so it is drawn again for the lead. */
    @Override
    public void showChangeDialog(SectionState<PipelineStatus> state, FullLeadModelEditable lead) {
        renderLead(presenter.session, lead);
    }

    @Override
    public void showFailedFields(FullLeadModelEditable lead) {
        // The count both chooses the plural form and fills the text's placeholder.
        showToastString(getResources().getQuantityString(R.plurals.lead_edit_failed_fields,
                lead.getFailedFieldsCount(), lead.getFailedFieldsCount()));
    }

    @Override
    public void closeCard(FullLeadModelEditable lead, boolean hasRights) {
        if (getActivity() != null) {
            // Closes the host activity whatever hasRights says; if there is no activity, nothing
            // happens.
            getActivity().finish();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showLoading() {
        // The presenter may report loading before the view exists, hence the null check.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent() {
        hideLoading();
    }

    @Override
    public void showPrefilledContent(FullLeadModelEditable data) {
        renderLead(presenter.session, data);
    }

    @Override
    public void setData(FullLeadModelEditable data) {
        renderLead(presenter.session, data);
    }

    @Override
    public void showError(ErrorType error) {
        hideLoading();
        // An error without its own message shows the general error text instead.
        showToastString(error.getError() != null ? error.getError() : getString(R.string.error_general_description));
    }

    @Override
    public void showToastString(String message) {
        // With no context, as after detaching, the message is dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
