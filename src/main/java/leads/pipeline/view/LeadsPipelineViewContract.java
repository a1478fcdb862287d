package leads.pipeline.view;

import app.filters.FiltersContainer;
import app.lossreason.CloseReason;
import app.view.BaseView;
import caltarex.fieldmodel.SectionState;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.modules.leads.pipeline.presentation.viewmodel.LeadsPipelineViewModel;

import java.util.List;

/**
 * The pipeline board as its presenter drives it: columns, the pipelines drawer, search and filter
 * panel, the selection sheet and the status and loss reason dialogs.
 */
public interface LeadsPipelineViewContract extends BaseView<LeadsPipelineViewModel> {

    void clear();

    void hideFilter();

    void showFilter();

    void showBottomSheet();

    void hideBottomSheet();

    void updateSections();

    void updateSection(int position);

    void updateSectionLeads(int position);

    void updateSectionHeader(int position);

    void updateSelectedCount();

    void updateDrawer();

    void updateLead(String id);

    void openLead(BaseLeadModel model);

    void openFullLead(FullLeadModel model);

    void openLeadCreation();

    void openSearch();

    void scrollToSection(int position, boolean smooth);

    void scrollToSectionById(String id);

    void setAddButtonVisible(boolean visible);

    void setFilterButtonVisible(boolean visible);

    void setFilters(FiltersContainer filtersContainer);

    void setSearchEnabled(boolean enabled);

    void setNavigationEnabled(boolean enabled);

    void setSearchAvailable(boolean available);

    void onQueryChanged(String query);

    void resetSearchView(boolean animate);

    void remove(int position);

    void onLeadRemoved(int position);

    void showChangeStatusDialog(SectionState<?> state, int position, BaseLeadModel model);

    void showStatusChangeFailed(FullLeadModel failedModel);

    void showLossReasons(String pipelineId, String statusId, List<CloseReason> reasons);

    void showLeadLossReasons(List<CloseReason> reasons, String oldStatus, String newStatus, BaseLeadModel model);

    void showForbiddenError();

    /** The first-start hint of the ru version; the board shows none by default. */
    default void showFirstStartHint() {
    }

    /** The sort choice, asked for when the sorting key is "D"; the board offers none by default. */
    default void showSortingDialog() {
    }

    Integer getToolbarType();

    /** Called once the board shows; nothing more to do by default. */
    default void onContentShown() {
    }
}
