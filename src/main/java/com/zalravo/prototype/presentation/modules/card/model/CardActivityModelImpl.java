/*
 * Holds the card screen's state behind CardActivityModel and saves part of it in a Parcel for the
 * concrete subclasses. writeToParcel lets the parent class write first, then adds the card model
 * through Java serialization and the header and tab bar models as parcelables. The Parcel
 * constructor reads them back in that same order, so the two must change together. Emptiness is
 * decided by the card model alone.
 */
package com.zalravo.prototype.presentation.modules.card.model;

import android.os.Parcel;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.zalravo.prototype.presentation.core.view.view_model.ActivityModelImpl;
import com.zalravo.prototype.presentation.core.view.view_model.HeaderViewModel;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.modules.card.model.tabbar.TabsBarModel;
import com.zalravo.prototype.presentation.modules.card.model.tabbar.TabsBarModelImpl;

import java.util.List;

/**
 * Only cardModel, headerViewModel and tabsBarModel go into the parcel. After AbstractFlexibleItem restore, freeUser
 * is false and the contacts items are null until set again.
 */
public abstract class CardActivityModelImpl<T extends BaseModel> extends ActivityModelImpl implements CardActivityModel<T> {
    /**
     * Kept apart from CardModel.isFreeUser; nothing in this class copies one to the other.
     */
    private boolean freeUser;
    private CardModel<T> cardModel;
    private HeaderViewModel headerViewModel;
    private TabsBarModel tabsBarModel;
    private List<? extends AbstractFlexibleItem<?>> sectionsContacts;

    public CardActivityModelImpl() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeSerializable(this.cardModel);
        parcel.writeParcelable(this.headerViewModel, i);
        parcel.writeParcelable(this.tabsBarModel, i);
    }

    public CardActivityModelImpl(Parcel parcel) {
        super(parcel);
        // Read order must mirror writeToParcel: parent state, serialized card model, header model,
        // then tab bar model. A mismatch shifts every later read.
        this.cardModel = (CardModel) parcel.readSerializable();
        this.headerViewModel = (HeaderViewModel) parcel.readParcelable(HeaderViewModel.class.getClassLoader());
        this.tabsBarModel = (TabsBarModel) parcel.readParcelable(TabsBarModelImpl.class.getClassLoader());
    }

    @Override
    public boolean isEmpty() {
        // Requires a card model to be set; after the no-argument constructor it is null until
        // setCardModel is called.
        return this.cardModel.isEmpty();
    }

    @Override
    public void setCardModel(CardModel<T> cardModel) {
        this.cardModel = cardModel;
    }

    @Override
    public HeaderViewModel getHeaderViewModel() {
        return this.headerViewModel;
    }

    @Override
    public void setHeaderViewModel(HeaderViewModel headerViewModel) {
        this.headerViewModel = headerViewModel;
    }

    @Override
    public TabsBarModel getTabsBarModel() {
        return this.tabsBarModel;
    }

    @Override
    public void setTabsBarModel(TabsBarModel tabsBarModel) {
        this.tabsBarModel = tabsBarModel;
    }

    /**
     * Not parcelled: the card's presenter keeps the tab in the saved state under "TAB_KEY".
     */
    private int currentTab;

    @Override
    public int getCurrentTab() {
        return this.currentTab;
    }

    @Override
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    public CardModel<T> getCardModel() {
        return this.cardModel;
    }

    @Override
    public void setContactsItems(List<? extends AbstractFlexibleItem<?>> flexibleItems) {
        // Stores the caller's list as given, so later changes to that list show through
        // getContactsItems.
        this.sectionsContacts = flexibleItems;
    }

    @Override
    public List<? extends AbstractFlexibleItem<?>> getContactsItems() {
        return this.sectionsContacts;
    }

    public boolean isFreeUser() {
        return this.freeUser;
    }

    public void setFreeUser(boolean freeUser) {
        this.freeUser = freeUser;
    }
}
