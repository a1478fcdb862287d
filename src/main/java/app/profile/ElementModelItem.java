package app.profile;

import app.items.CustomFieldItem;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;

/**
 * An edit-form item for the elements (contacts, companies) linked to the edited entity: item is the
 * item the linked elements belong to, the model the element shown.
 */
public interface ElementModelItem<I extends CustomFieldItem<? extends CompanyModel>, T extends CompanyModel> extends CustomFieldItem<T> {

    I getItem();

    /**
     * A tap on the element's row at position: opens it for editing.
     */
    void onItemClick(int position);

    /**
     * Adds a new, empty element at position.
     */
    void addItem(int position);

    /**
     * Links an element that already exists (one picked from the suggestions).
     */
    void addModel(T model);
}
