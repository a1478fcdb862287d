package com.zalravo.prototype.presentation.widgets.tabbar;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import shared.menu.OnMenuClickListener;

import java.util.List;

/**
 * The tab bar at the bottom of a card: one cell per tab (its icon over its title); a click on a
 * cell reports the tab's type to the menu listener.
 */
public class MainTabBar extends LinearLayout {
    private OnMenuClickListener onMenuTabClickListener;

    public MainTabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Puts a tab bar at the bottom of the activity's container (the one already there, if the
     * container has one) and returns it.
     */
    public static MainTabBar attach(Activity activity, int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof MainTabBar) {
                return (MainTabBar) container.getChildAt(i);
            }
        }
        MainTabBar tabBar = new MainTabBar(activity);
        if (container instanceof FrameLayout) {
            container.addView(tabBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            container.addView(tabBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return tabBar;
    }

    /**
     * Shows one cell per tab, in order, each with the tab's visibility.
     */
    public void setItems(List<? extends TabBarItem> items) {
        removeAllViews();
        for (TabBarItem item : items) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            if (item instanceof BottomBarTab) {
                BottomBarTab tab = (BottomBarTab) item;
                cell.setText(tab.getTitle());
                cell.setCompoundDrawablesWithIntrinsicBounds(0, tab.getIconRes(), 0, 0);
            }
            cell.setVisibility(item.getVisibility());
            cell.setOnClickListener(v -> {
                if (onMenuTabClickListener != null) {
                    onMenuTabClickListener.onMenuClick(item.getType());
                }
            });
            addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnMenuTabClickListener(OnMenuClickListener listener) {
        this.onMenuTabClickListener = listener;
    }

    /**
     * Sets the visibility of the cell at the index; INVISIBLE keeps its place in the bar.
     */
    public void setItemVisibility(int index, int visibility) {
        View cell = getChildAt(index);
        if (cell != null) {
            cell.setVisibility(visibility);
        }
    }
}
