/*
 * Wraps a lead for a board column's list and keeps two flags the column changes: whether the row
 * is selected and whether it is in edit mode.
 */
package leads.pipeline.builders;

import app.leads.adapter.ListItem;
import app.models.GeneralItemWrapper;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

/**
 * A lead row of a board column, with its selection and edit mode.
 */
public class LeadItem extends ListItem {

    /**
     * Both flags start false and change only through their setters.
     */
    private boolean selected;
    private boolean editMode;

    public LeadItem(BaseLeadModel lead) {
        // The lead goes to ListItem inside a GeneralItemWrapper, with false as the second
        // argument.
        super(new GeneralItemWrapper<>(lead), false);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
