package com.zalravo.prototype.presentation.view.fragment;

import app.callback.BooleanCallback;

import java.util.ArrayList;

/**
 * The settings screen's single-choice dialog (the user's accounts), with the current one marked.
 */
public class SettingsSingleChooseFragment<T> extends SingleChooseFragment<T> {

    public static <T> SettingsSingleChooseFragment<T> create(ArrayList<T> items, int selectedPosition, BooleanCallback<Integer> listener) {
        SettingsSingleChooseFragment<T> fragment = new SettingsSingleChooseFragment<>();
        fragment.items = items;
        fragment.selectedPosition = selectedPosition;
        fragment.setListener(listener);
        return fragment;
    }
}
