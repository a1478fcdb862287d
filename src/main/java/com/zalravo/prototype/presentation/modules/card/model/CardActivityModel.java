/*
 * Describes the state a card screen keeps: the card data, its contact list items, the header and
 * tab bar models, and the selected tab index, each as a getter and setter pair. The type parameter
 * fixes which BaseModel the card holds, so getCardModel and setCardModel stay bound to one kind.
 */
package com.zalravo.prototype.presentation.modules.card.model;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.zalravo.prototype.presentation.core.view.view_model.ActivityModel;
import com.zalravo.prototype.presentation.core.view.view_model.HeaderViewModel;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.modules.card.model.tabbar.TabsBarModel;

import java.util.List;

public interface CardActivityModel<T extends BaseModel> extends ActivityModel {
    CardModel<T> getCardModel();

    List<? extends AbstractFlexibleItem<?>> getContactsItems();

    HeaderViewModel getHeaderViewModel();

    TabsBarModel getTabsBarModel();

    void setCardModel(CardModel<T> cardModel);

    void setContactsItems(List<? extends AbstractFlexibleItem<?>> list);

    void setHeaderViewModel(HeaderViewModel headerViewModel);

    void setTabsBarModel(TabsBarModel tabsBarModel);

    /** The index of the card's tab the user is on. */
    int getCurrentTab();

    void setCurrentTab(int currentTab);
}
