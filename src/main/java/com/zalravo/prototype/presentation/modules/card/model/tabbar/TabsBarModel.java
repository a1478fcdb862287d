/*
 * Declares a tab bar model that carries a list of TabBarItem entries, an AuthErrorHandler used as
 * the back-press listener and a menu click listener. Each has a getter and setter, and the model
 * must be both Serializable and Parcelable.
 */
package com.zalravo.prototype.presentation.modules.card.model.tabbar;

import android.os.Parcelable;

import shared.menu.OnMenuClickListener;
import app.handler.AuthErrorHandler;

import com.zalravo.prototype.presentation.widgets.tabbar.TabBarItem;

import java.io.Serializable;
import java.util.List;

public interface TabsBarModel extends Serializable, Parcelable {

    List<TabBarItem> getListTabBarItems();

    AuthErrorHandler getOnBackPressedListener();

    OnMenuClickListener getOnMenuClickListener();

    void setListTabBarItems(List<TabBarItem> listTabBarItems);

    void setOnBackPressedListener(AuthErrorHandler onBackPressedListener);

    void setOnMenuClickListener(OnMenuClickListener onMenuClickListener);
}
