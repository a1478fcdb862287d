/*
 * Shows a searchable list in a dialog and reports one chosen position. newInstance fills the
 * public fields before any view exists. onCreateView builds the adapter over those items, scrolls
 * to selectedPosition and routes search text to the adapter. An item tap from the adapter and the
 * clear button both end in onResult, which stores the position, tells the listener and dismisses.
 * The instance is retained, so its fields outlive each view, and setClearable works before or
 * after the buttons are bound.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.icons.ResourceUtils;
import app.dialogs.BaseDialogFragment;
import app.callback.BooleanCallback;
import app.decoration.DividerDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.adapter.GenericSingleValueRecyclerViewAdapter;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-select dialog with a search filter. A tap on an item hands its position in the full list
 * to the listener and closes the dialog; when clearable, the clear button hands -1.
 */
public class SingleChooseFragment<T> extends BaseDialogFragment implements BooleanCallback<Integer> {
    public static final String TAG = SingleChooseFragment.class.getSimpleName();

    /**
     * Null until ButterKnife.bind runs in onCreateView, so code that can run earlier, like
     * setClearable, checks before touching a view.
     */
    @BindView(R.id.search)
    public SearchViewWithTag search;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.btn_cancel)
    public Button cancelBtn;

    @BindView(R.id.btn_clear)
    public Button clearBtn;

    /**
     * Starts empty, so a null list passed to newInstance gives an empty dialog instead of a null
     * adapter list.
     */
    public List<T> items = new ArrayList<>();
    /**
     * -1 means nothing is chosen. onResult overwrites it, and a clear sets it back to -1.
     */
    public int selectedPosition = -1;
    public boolean clearable;
    public BooleanCallback<Integer> listener;

    /**
     * The items and the listener are held in fields; the fragment is retained, so both survive a
     * configuration change.
     */
    public static <T> SingleChooseFragment<T> newInstance(List<T> items, int selectedPosition, BooleanCallback<Integer> listener) {
        SingleChooseFragment<T> fragment = new SingleChooseFragment<>();
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        if (items != null) fragment.items = new ArrayList<>(items);
        fragment.selectedPosition = selectedPosition;
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_single_choose, container, false);
        ButterKnife.bind(this, view);

        recyclerView.addItemDecoration(new DividerDecoration(getContext(), android.R.drawable.divider_horizontal_bright, 1));
        // The fragment itself is the adapter's callback, so a tap goes through onResult and
        // reaches whichever listener is set at that moment.
        final GenericSingleValueRecyclerViewAdapter<T> adapter = new GenericSingleValueRecyclerViewAdapter<>(items, selectedPosition, this);
        recyclerView.setAdapter(adapter);
        // Only a real position is scrolled to; with -1 the scroll position is left as it is.
        if (selectedPosition >= 0) recyclerView.scrollToPosition(selectedPosition);

        search.setShowFlag(false);
        search.getStyle().setHint(ResourceUtils.getString(R.string.search_view_hint_search_only));
        search.getStyle().apply();
        search.setOnQueryTextListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change goes to the adapter, which does the filtering; the fragment
                // keeps no query of its own.
                adapter.onQueryChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Read from the field because setClearable may have run before this view existed.
        clearBtn.setVisibility(clearable ? View.VISIBLE : View.GONE);
        clearBtn.setOnClickListener(v -> onResult(-1));
        cancelBtn.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onResult(Integer position) {
        // The position is unboxed into an int field, so it must not be null.
        selectedPosition = position;
        // With no listener the choice is only stored, and the dialog still closes.
        if (listener != null) listener.onResult(position);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // A retained dialog must not be dismissed by the rotation that destroys its view.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
        if (clearBtn != null) clearBtn.setVisibility(clearable ? View.VISIBLE : View.GONE);
    }

    public void setListener(BooleanCallback<Integer> listener) {
        this.listener = listener;
    }
}
