package com.zalravo.prototype.presentation.modules.settings.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.listeners.ClickListener;

/**
 * A section of the settings screen's navigation list: its id (the tab bar's section), title, the
 * bookmark icon that pins it into a tab slot, and whether the user may open it. The click listeners
 * call back into the presenter, so they are not kept with the saved state; the presenter binds
 * them again.
 */
public class NavigationItemViewModel implements Parcelable {
    private final int id;
    private final int title;
    private int iconResource;
    private boolean enabled = true;
    private boolean selected;
    private transient ClickListener<NavigationItemViewModel> itemOnClickListener;
    private transient ClickListener<NavigationItemViewModel> iconOnClickListener;

    public NavigationItemViewModel(int id, int title, int iconResource) {
        this.id = id;
        this.title = title;
        this.iconResource = iconResource;
    }

    public int getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True for the section the main screen shows now.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ClickListener<NavigationItemViewModel> getItemOnClickListener() {
        return itemOnClickListener;
    }

    public void setItemOnClickListener(ClickListener<NavigationItemViewModel> itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public ClickListener<NavigationItemViewModel> getIconOnClickListener() {
        return iconOnClickListener;
    }

    public void setIconOnClickListener(ClickListener<NavigationItemViewModel> iconOnClickListener) {
        this.iconOnClickListener = iconOnClickListener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(title);
        dest.writeInt(iconResource);
        dest.writeInt(enabled ? 1 : 0);
    }

    public static final Creator<NavigationItemViewModel> CREATOR = new Creator<NavigationItemViewModel>() {
        @Override
        public NavigationItemViewModel createFromParcel(Parcel in) {
            NavigationItemViewModel item = new NavigationItemViewModel(in.readInt(), in.readInt(), in.readInt());
            item.enabled = in.readInt() == 1;
            return item;
        }

        @Override
        public NavigationItemViewModel[] newArray(int size) {
            return new NavigationItemViewModel[size];
        }
    };
}
