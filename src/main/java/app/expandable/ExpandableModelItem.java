package app.expandable;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;

/**
 * An edit-form section of one contact or company model, shown collapsed until it is expanded into
 * its full edit rows.
 */
public interface ExpandableModelItem<T extends CompanyModel> {

    T getModel();

    /**
     * Expands the section whose row is at position into all of its edit rows.
     */
    void expandEditMode(int position, RecyclerView.Adapter adapter);

    /**
     * Adds a new, empty model in edit mode at position.
     */
    void addEditModel(int position, RecyclerView.Adapter adapter);
}
