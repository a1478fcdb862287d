/*
 * Adapts the lead content model to the column interfaces, exposing its leads as lead rows and its
 * content state as the load state.
 */
package leads.pipeline.sections;

import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.model.LeadContentViewModel;

import java.util.ArrayList;
import java.util.List;

import leads.pipeline.builders.LeadItem;

/**
 * A status column's leads, the content its lead list shows.
 */
public class LeadsSectionData extends LeadContentViewModel implements SectionData, SectionItems {

    public LeadsSectionData(List<LeadItem> items, int loadState) {
        super(items, loadState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<LeadItem> getItems() {
        // An unchecked cast of the leads to LeadItem rows; an element of another type fails only
        // when it is read as one.
        return (List<LeadItem>) (List<?>) getLeads();
    }

    @Override
    public int getLoadState() {
        return getContentState();
    }
}
