package leads.pipeline.items;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

/**
 * A lead row ticked or unticked while its column is in selection mode.
 */
public class SelectToggleItem implements LeadItemAction {

    private final BaseLeadModel lead;
    private final boolean selectionMode;

    public SelectToggleItem(BaseLeadModel lead, boolean selectionMode) {
        this.lead = lead;
        this.selectionMode = selectionMode;
    }

    public BaseLeadModel getLead() {
        return lead;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }
}
