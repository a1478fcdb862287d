/*
 * Stores the tab bar model's three values as plain fields that the interface's setters write and
 * its getters return, with no checks. Every field is transient, so Java serialization skips them
 * all. writeToParcel writes nothing and the Parcel constructor reads nothing. As a result, an
 * instance rebuilt from either a stream or a Parcel starts with all three fields null, and the
 * values have to be set again after restore.
 */
package com.zalravo.prototype.presentation.modules.card.model.tabbar;

import android.os.Parcel;

import shared.menu.OnMenuClickListener;
import app.handler.AuthErrorHandler;

import com.zalravo.prototype.presentation.widgets.tabbar.TabBarItem;

import java.util.List;

public class TabsBarModelImpl implements TabsBarModel {

    private transient AuthErrorHandler onBackPressedListener;
    private transient OnMenuClickListener onMenuClickListener;
    private transient List<TabBarItem> listTabBarItems;

    @Override
    public List<TabBarItem> getListTabBarItems() {
        return listTabBarItems;
    }

    @Override
    public AuthErrorHandler getOnBackPressedListener() {
        return onBackPressedListener;
    }

    @Override
    public OnMenuClickListener getOnMenuClickListener() {
        return onMenuClickListener;
    }

    @Override
    public void setListTabBarItems(List<TabBarItem> listTabBarItems) {
        this.listTabBarItems = listTabBarItems;
    }

    @Override
    public void setOnBackPressedListener(AuthErrorHandler onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public TabsBarModelImpl() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing, so the new instance's fields
     * stay null.
     */
    public TabsBarModelImpl(Parcel in) {
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray returns a null-filled array
     * of the requested size.
     */
    public static final Creator<TabsBarModelImpl> CREATOR = new Creator<TabsBarModelImpl>() {
        @Override
        public TabsBarModelImpl createFromParcel(Parcel source) {
            return new TabsBarModelImpl(source);
        }

        @Override
        public TabsBarModelImpl[] newArray(int size) {
            return new TabsBarModelImpl[size];
        }
    };
}
