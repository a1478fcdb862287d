/*
 * Declares the presenter that the pipeline board's view calls on user input and asks for the shown
 * pipeline, current status and pipelines; BasePresenter2 binds it to LeadsPipelineViewContract.
 * Some calls name a column by its int position (onColumnChanged, onLoadMore, onSectionSelectAll,
 * refreshSectionAt), and others name it by status id (onSectionToggle, getCurrentStatusId).
 */
package leads.pipeline.presenter;

import app.callback.BooleanCallback;
import app.filtermodel.Filter;
import app.presenter.BasePresenter2;
import app.tags.TagEntity;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.util.List;
import java.util.Map;

import app.filtering.single.SortedFilterField;
import leads.pipeline.interactor.LeadsPipelineInteractor;
import leads.pipeline.model.PipelineActions;
import leads.pipeline.model.PipelineStatusInfo;
import leads.pipeline.view.LeadsPipelineViewContract;

/**
 * What the pipeline board tells its presenter: pipeline and filter choices, search, columns
 * scrolled to and loaded further, selection and multi-actions, status changes.
 */
public interface LeadsPipelinePresenter extends BasePresenter2<LeadsPipelineViewContract> {

    LeadsPipelineInteractor getRouter();

    void loadData();

    void onMultiStatusChangeRequested(PipelineActions.LossReasonAction action);

    void onFilterSelected(Filter pipelineFilter);

    void onCustomFieldsChanged(List<? extends BaseCustomFieldModel> fields);

    void onColumnChanged(int position);

    void onLoadMore(int column);

    void onSortingChanged(SortedFilterField filter);

    void onSectionSelectAll(int column, boolean select);

    void onAddNoteClick();

    void onStatusChangeRequested(PipelineActions.StatusAction data);

    void onTagsEdited(List<? extends TagEntity> tags);

    void onFilterApplied(Filter filter);

    void onFilterClosed();

    void checkFirstStart();

    void onSearchCleared();

    void updateLeadStatus(PipelineActions.StatusAction value);

    void onSectionToggle(String statusId, boolean show);

    void refreshSectionAt(int column);

    void setPipelineId(String id);

    void onFilterOpened();

    /**
     * Delivers the tag list through the callback instead of returning it.
     */
    void loadTags(BooleanCallback<List<TagModel>> callback);

    void onSearchQueryChanged(String text);

    void onFilterReset();

    void onEditClick();

    /**
     * Takes the lead plus target pipeline and status ids, whereas updateLeadStatus and
     * onStatusChangeRequested take a status action.
     */
    void applyPipelineStatus(BaseLeadModel lead, String pipelineId, String statusId);

    void stopPlayback(boolean stop);

    String getPipelineId();

    String getCurrentStatusId();

    void onCurrentPosition();

    PipelineStatusInfo getCurrentPipeline();

    void onStatusChanged(String changedId, String oldId, String statusId);

    String getLeadEntityId();

    void openLeadCard(String leadId);

    void showLeadUpdate(FullLeadModel lead);

    void onRefresh();

    void changeResponsible(String userId, int mode);

    Map<String, PipelineStatusInfo> getPipelines();
}
