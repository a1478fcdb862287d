package com.zalravo.prototype.presentation.widgets.tabbar;

/**
 * A tab with an icon, its selected icon and a title, drawn with the default item layout unless
 * withLayout gives another.
 */
public class BottomBarTab extends TabBarItem {
    private final int iconRes;
    private final int selectedIconRes;
    private final String title;
    private int layoutRes;

    public BottomBarTab(String type, int iconRes, int selectedIconRes, String title) {
        super(type);
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.title = title;
    }

    public BottomBarTab withLayout(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getLayoutRes() {
        return layoutRes;
    }
}
