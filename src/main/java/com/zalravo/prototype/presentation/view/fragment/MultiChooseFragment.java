/*
 * Shows a searchable multi-select list in a dialog and reports the chosen positions to a listener.
 * newInstance puts the items and preselected positions in the arguments and keeps the listener in
 * a field. onCreate reads the arguments back, and onCreateView hands both lists to the adapter,
 * which filters on each query change. Confirm, clear and cancel each close the dialog: confirm
 * sends the list as the adapter left it, clear sends an empty list and cancel sends nothing.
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

import com.zalravo.prototype.presentation.adapter.GenericMultipleValueRecyclerViewAdapter;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.obviren.mobile.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiChooseFragment<T extends Serializable> extends BaseDialogFragment implements BooleanCallback<List<Integer>> {
    public static final String TAG = MultiChooseFragment.class.getSimpleName();

    @BindView(R.id.search)
    public SearchViewWithTag search;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.btn_confirm)
    public Button confirmBtn;

    @BindView(R.id.btn_cancel)
    public Button cancelBtn;

    @BindView(R.id.btn_clear)
    public Button clearBtn;

    public List<T> items;
    public ArrayList<Integer> selectedPositions;
    public BooleanCallback<List<Integer>> listener;

    public static <T extends Serializable> MultiChooseFragment<T> newInstance(ArrayList<T> items, ArrayList<Integer> selectedPositions, BooleanCallback<List<Integer>> listener) {
        Bundle args = new Bundle();
        args.putSerializable("key", items);
        args.putIntegerArrayList("pos", selectedPositions);
        MultiChooseFragment<T> fragment = new MultiChooseFragment<>();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onResult(List<Integer> items) {
        listener.onResult(items);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the listener, which is not stored in the arguments, across
        // configuration changes.
        setRetainInstance(true);
        final Bundle arguments = getArguments();
        // Unchecked cast, so the value under this key must be the Serializable list that
        // newInstance stored.
        items = (List<T>) arguments.getSerializable("key");
        selectedPositions = arguments.getIntegerArrayList("pos");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_multi_choose, container, false);
        ButterKnife.bind(this, view);

        recyclerView.addItemDecoration(new DividerDecoration(getContext(), android.R.drawable.divider_horizontal_bright, 1));
        final GenericMultipleValueRecyclerViewAdapter adapter = new GenericMultipleValueRecyclerViewAdapter<>(items, selectedPositions);
        recyclerView.setAdapter(adapter);

        search.setShowFlag(false);
        search.getStyle().setHint(ResourceUtils.getString(R.string.search_view_hint_search_only));
        search.getStyle().apply();
        search.setOnQueryTextListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke forwards the full current query to the adapter; the other two
                // watcher callbacks do nothing.
                adapter.onQueryChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearBtn.setVisibility(View.VISIBLE);
        clearBtn.setOnClickListener(v -> {
            // The listener receives an empty list, for example [] even when [0, 2] had been
            // selected.
            onResult(new ArrayList<>());
            dismiss();
        });
        // Cancel closes without calling the listener, so the listener hears nothing about this
        // session.
        cancelBtn.setOnClickListener(v -> dismiss());
        // The adapter updates the selected positions list in place
        confirmBtn.setOnClickListener(v -> {
            // selectedPositions is sent in whatever state the adapter left it, for example [1, 3]
            // after the user checks those two rows.
            listener.onResult(selectedPositions);
            dismiss();
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // DialogFragment registers itself as the dialog's dismiss listener; clearing that listener
        // while a retained instance's view is torn down keeps the teardown from dismissing the
        // fragment.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    public void setListener(BooleanCallback<List<Integer>> listener) {
        this.listener = listener;
    }
}
