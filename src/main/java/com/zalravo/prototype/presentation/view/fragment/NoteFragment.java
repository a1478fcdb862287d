/*
 * Shows a dialog with one text field and returns its trimmed, non-empty text to a callback.
 * newInstance stores the starting text in the arguments and the callback in a field. onCreate
 * reads the text back and closes the dialog when there is no callback, and onCreateView wires
 * confirm and cancel and fills the field and the optional title. The keyboard is raised on resume
 * and lowered on dismiss.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.icons.KeyboardUtils;
import app.chat.icons.ToastUtils;
import app.dialogs.BaseDialogFragment;
import app.callback.BooleanCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obviren.mobile.R;

public class NoteFragment extends BaseDialogFragment {
    public static final String TAG = NoteFragment.class.getSimpleName();

    @BindView(R.id.value)
    public EditText value;

    @BindView(R.id.btn_confirm)
    public Button confirmBtn;

    @BindView(R.id.btn_cancel)
    public Button cancelBtn;

    @BindView(R.id.title)
    public TextView tvTitle;

    public String text;
    public String title;
    public BooleanCallback<String> callback;

    public static NoteFragment newInstance(String text, BooleanCallback<String> callback) {
        final NoteFragment fragment = new NoteFragment();
        putTextArgument(fragment, text);
        fragment.callback = callback;
        return fragment;
    }

    /**
     * Replaces any existing arguments with a new bundle, so callers that add more keys must do it
     * after this call.
     */
    public static void putTextArgument(Fragment fragment, String text) {
        final Bundle args = new Bundle();
        args.putString("key", text);
        fragment.setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback lives only in a field, so the retained instance is what keeps it across
        // configuration changes.
        setRetainInstance(true);

        text = getArguments().getString("key");

        // The geo add fragment checks its own callback
        if (callback == null && !TextUtils.equals(getTag(), GeoNoteAddFragment.TAG2)) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.note_fragment, container, false);

        ButterKnife.bind(this, view);

        cancelBtn.setOnClickListener((v) -> v.post(this::dismiss));
        confirmBtn.setOnClickListener((v) -> confirmBtn.post(() -> {
            // Because of the trim, input made only of spaces counts as empty: "  " shows the
            // fill-the-text toast, while " hi " sends "hi".
            final String enteredText = value.getText().toString().trim();
            if (!TextUtils.isEmpty(enteredText)) {
                callback.onResult(enteredText);
                v.post(() -> KeyboardUtils.hideKeyboardSoon(getActivity()));
                v.post(this::dismiss);
            } else {
                ToastUtils.showToast(R.string.please_fill_the_text, getContext());
            }
        }));

        value.setText(text);
        // Posted so the cursor moves after the text is set; for "abc" it lands at position 3.
        value.post(() -> value.setSelection(value.length()));

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        KeyboardUtils.hideKeyboardSoon(getActivity());
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so the keyboard is requested once the field has been laid out.
        value.post(() -> KeyboardUtils.showKeyboardSoon(value));
    }

    /**
     * The title is only read in onCreateView, so this must be called before the view is created to
     * have any effect.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
