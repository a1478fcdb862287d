// Replacement for material-dialogs 0.9.x com.afollestad.materialdialogs.MaterialDialog (the served 0.9.6.0
// needs the old Android support libraries, which are not served). Only the members the app calls, built
// on the platform AlertDialog: title, content, a list of items (optionally with one checked), an input
// field, a custom view or a RecyclerView adapter, up to three buttons with callbacks (optionally keeping
// the dialog open), colours and listeners.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    protected final Builder builder;
    private View customView;
    private EditText inputEditText;
    private boolean cancelled;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad / 2, pad, 0);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(20);
            title.setPadding(pad, pad, pad, 0);
            if (builder.titleGravity != null) {
                title.setGravity(builder.titleGravity.getGravityInt());
            }
            setCustomTitle(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            if (builder.contentColor != null) {
                content.setTextColor(builder.contentColor);
            }
            root.addView(content);
        }
        if (builder.items != null) {
            ListView list = new ListView(context);
            final List<CharSequence> items = builder.items;
            boolean single = builder.singleChoiceCallback != null;
            list.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
            list.setAdapter(new ArrayAdapter<CharSequence>(context, single
                    ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, items) {
                @Override
                public View getView(int position, View convertView, android.view.ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    if (MaterialDialog.this.builder.itemColor != null && view instanceof TextView) {
                        ((TextView) view).setTextColor(MaterialDialog.this.builder.itemColor);
                    }
                    return view;
                }
            });
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (this.builder.listCallback != null) {
                    this.builder.listCallback.onSelection(this, view, position, items.get(position));
                }
                if (single) {
                    this.builder.singleChoiceCallback.onSelection(this, view, position, items.get(position));
                }
                dismiss();
            });
            if (single && builder.selectedIndex >= 0) {
                list.setItemChecked(builder.selectedIndex, true);
            }
            root.addView(list);
        }
        if (builder.adapter != null) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(builder.layoutManager);
            recyclerView.setAdapter(builder.adapter);
            root.addView(recyclerView);
        }
        if (builder.inputCallback != null) {
            inputEditText = new EditText(context);
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            inputEditText.setHint(builder.inputHint);
            inputEditText.setText(builder.inputPrefill);
            root.addView(inputEditText);
        }
        if (builder.customViewRes != 0) {
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            root.addView(customView);
        }
        if (builder.backgroundColor != null) {
            root.setBackgroundColor(builder.backgroundColor);
        }
        setView(root);
        button(BUTTON_POSITIVE, builder.positiveText, DialogAction.POSITIVE, builder.onPositive);
        button(BUTTON_NEUTRAL, builder.neutralText, DialogAction.NEUTRAL, builder.onNeutral);
        button(BUTTON_NEGATIVE, builder.negativeText, DialogAction.NEGATIVE, builder.onNegative);
        setCancelable(builder.cancelable);
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
        setOnShowListener(dialog -> {
            if (builder.positiveColor != null && getButton(BUTTON_POSITIVE) != null) {
                getButton(BUTTON_POSITIVE).setTextColor(builder.positiveColor);
            }
            if (builder.negativeColor != null && getButton(BUTTON_NEGATIVE) != null) {
                getButton(BUTTON_NEGATIVE).setTextColor(builder.negativeColor);
            }
            if (builder.showListener != null) {
                builder.showListener.onShow(dialog);
            }
        });
    }

    private void button(int which, CharSequence text, DialogAction action, SingleButtonCallback callback) {
        if (text == null) {
            return;
        }
        setButton(which, text, (dialog, w) -> onButton(action, callback));
    }

    private void onButton(DialogAction action, SingleButtonCallback callback) {
        if (action == DialogAction.POSITIVE && builder.inputCallback != null) {
            builder.inputCallback.onInput(this, inputEditText.getText());
        }
        if (callback != null) {
            callback.onClick(this, action);
        }
        if (builder.onAny != null) {
            builder.onAny.onClick(this, action);
        }
    }

    /**
     * Without auto-dismiss a button only runs its callbacks; the dialog stays open until dismissed.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!builder.autoDismiss) {
            keepOpen(BUTTON_POSITIVE, DialogAction.POSITIVE, builder.onPositive);
            keepOpen(BUTTON_NEUTRAL, DialogAction.NEUTRAL, null);
            keepOpen(BUTTON_NEGATIVE, DialogAction.NEGATIVE, builder.onNegative);
        }
    }

    private void keepOpen(int which, DialogAction action, SingleButtonCallback callback) {
        View button = getButton(which);
        if (button != null) {
            button.setOnClickListener(v -> onButton(action, callback));
        }
    }

    /**
     * The button of the action (null when the dialog has none); the dialog is created first if it
     * was not shown yet.
     */
    public final View getActionButton(DialogAction action) {
        create();
        switch (action) {
            case POSITIVE:
                return getButton(BUTTON_POSITIVE);
            case NEGATIVE:
                return getButton(BUTTON_NEGATIVE);
            default:
                return getButton(BUTTON_NEUTRAL);
        }
    }

    public final Builder getBuilder() {
        return builder;
    }

    public final EditText getInputEditText() {
        return inputEditText;
    }

    public final View getCustomView() {
        return customView;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        cancelled = true;
        super.cancel();
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected GravityEnum titleGravity;
        protected CharSequence content;
        protected Integer contentColor;
        protected List<CharSequence> items;
        protected Integer itemColor;
        protected ListCallback listCallback;
        protected ListCallbackSingleChoice singleChoiceCallback;
        protected int selectedIndex = -1;
        protected CharSequence positiveText;
        protected CharSequence neutralText;
        protected CharSequence negativeText;
        protected Integer positiveColor;
        protected Integer negativeColor;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        protected SingleButtonCallback onAny;
        protected SingleButtonCallback onNeutral;
        protected Integer titleColor;
        protected Integer backgroundColor;
        protected int customViewRes;
        protected boolean cancelable = true;
        protected boolean autoDismiss = true;
        protected DialogInterface.OnCancelListener cancelListener;
        protected DialogInterface.OnDismissListener dismissListener;
        protected DialogInterface.OnShowListener showListener;
        protected CharSequence inputHint;
        protected CharSequence inputPrefill;
        protected InputCallback inputCallback;
        protected RecyclerView.Adapter<?> adapter;
        protected RecyclerView.LayoutManager layoutManager;

        public Builder(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(GravityEnum gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder contentColorRes(int colorRes) {
            return contentColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder items(Collection collection) {
            this.items = new ArrayList<>();
            for (Object item : collection) {
                this.items.add(String.valueOf(item));
            }
            return this;
        }

        public Builder items(int itemsRes) {
            return items(context.getResources().getTextArray(itemsRes));
        }

        public Builder items(CharSequence... items) {
            this.items = new ArrayList<>(Arrays.asList(items));
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder itemsColor(int color) {
            this.itemColor = color;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            this.positiveColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder neutralText(CharSequence message) {
            this.neutralText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            this.negativeColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder showListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
