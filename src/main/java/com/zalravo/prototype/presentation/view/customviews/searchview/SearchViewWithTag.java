/*
 * Builds a horizontal search field in code and keeps its whole look in one inner style object,
 * whose apply() pushes every stored value (hint, icons, tag, clear and cancel visibility) onto the
 * child views. The outer view's setters, such as the show flag, the default state and the tag
 * taken from a FiltersContainer, change a field and then call style.apply(), so apply() is the
 * single place that decides what shows. Taps on the tag, its close button and the clear button fan
 * out to listener lists. The cancel button runs the custom listener when one is set, else
 * cancel(), which empties the query and returns the field to the default state.
 */
package com.zalravo.prototype.presentation.view.customviews.searchview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.filters.FiltersContainer;

import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The search field of the list screens: a search icon, the tag of the applied filter (its name, the
 * count of narrowing fields and a close button), the query input, a clear button and a cancel
 * button whose meaning the screen sets (cancel type). The look is set through getStyle(); each
 * style setter takes effect at once.
 */
public class SearchViewWithTag extends LinearLayout {

    /**
     * Values for the style's cancel type; this class only stores the chosen value and hands it
     * back through getCancelType(), so its meaning rests with the screen that reads it.
     */
    public static final int CANCEL_TYPE_ACTIONS = 0;
    public static final int CANCEL_TYPE_CLEAR = 1;

    public final ImageView searchIcon;
    public final LinearLayout tagContainer;
    public final ImageView tagIcon;
    public final TextView tagTitle;
    public final TextView tagValue;
    public final ImageView tagClose;
    public final EditText searchText;
    public final ImageView clearButton;
    public final ImageView cancelButton;

    /**
     * Created before the child views exist; its apply() dereferences those views, so the first
     * apply() may only run as the last constructor step.
     */
    private final SearchViewStyle style = new SearchViewStyle();
    private final List<View.OnClickListener> tagClickListeners = new ArrayList<>();
    private final List<View.OnClickListener> tagCloseClickListeners = new ArrayList<>();
    private final List<View.OnClickListener> closeClickListeners = new ArrayList<>();
    /**
     * Kept so that turning typing off later can route taps on the input to the same listener.
     */
    private View.OnClickListener clickListener;
    private View.OnClickListener customCancelListener;
    /**
     * Gates the tag's visibility in apply() regardless of whether a tag title is set.
     */
    private boolean showFlag = true;
    private boolean inputEnabled = true;
    /**
     * Starts true; the input gaining focus sets it false, and only cancel() or
     * setStateDefault(true) sets it back.
     */
    private boolean stateDefault = true;
    private String type;
    private Boolean typeFlag;

    public SearchViewWithTag(Context context) {
        this(context, null);
    }

    public SearchViewWithTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchViewWithTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 8 dp to pixels at the screen's density; at density 2.0 this gives 16 px, and
        // the tag count uses half of it.
        int padding = dp(8);

        searchIcon = new ImageView(context);
        searchIcon.setPadding(padding, padding, padding, padding);
        addView(searchIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tagContainer = new LinearLayout(context);
        tagContainer.setOrientation(HORIZONTAL);
        tagContainer.setGravity(Gravity.CENTER_VERTICAL);
        tagIcon = new ImageView(context);
        tagTitle = new TextView(context);
        tagTitle.setSingleLine(true);
        tagTitle.setEllipsize(TextUtils.TruncateAt.END);
        tagValue = new TextView(context);
        tagValue.setPadding(padding / 2, 0, padding / 2, 0);
        tagClose = new ImageView(context);
        tagClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        tagContainer.addView(tagIcon);
        tagContainer.addView(tagTitle);
        tagContainer.addView(tagValue);
        tagContainer.addView(tagClose, new LayoutParams(dp(24), dp(24)));
        // Stays hidden until apply() finds a non-empty tag title while the show flag is on.
        tagContainer.setVisibility(GONE);
        addView(tagContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setBackground(null);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero width with weight 1 makes the input take whatever width the icon, tag and buttons
        // leave.
        addView(searchText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setPadding(padding, padding, padding, padding);
        // Hidden at first; the text watcher and apply() only show it while there is text and the
        // style allows it.
        clearButton.setVisibility(GONE);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        cancelButton = new ImageView(context);
        cancelButton.setPadding(padding, padding, padding, padding);
        cancelButton.setVisibility(GONE);
        addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tagTitle.setOnClickListener(this::dispatchTagClick);
        tagIcon.setOnClickListener(this::dispatchTagClick);
        tagValue.setOnClickListener(this::dispatchTagClick);
        // The style drops the tag before the listeners run, so they already see it gone.
        tagClose.setOnClickListener(v -> {
            style.clearTag();
            for (View.OnClickListener l : new ArrayList<>(tagCloseClickListeners)) l.onClick(v);
        });
        // Emptying the text fires the text watchers, including the one that hides this button,
        // before the close listeners run.
        clearButton.setOnClickListener(v -> {
            searchText.setText("");
            for (View.OnClickListener l : new ArrayList<>(closeClickListeners)) l.onClick(v);
        });
        // A custom listener replaces the default behaviour entirely, so cancel() does not run in
        // that case.
        cancelButton.setOnClickListener(v -> {
            if (customCancelListener != null) {
                customCancelListener.onClick(v);
            } else {
                cancel();
            }
        });
        // Losing focus does not restore the default state; only an explicit call does.
        searchText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) setStateDefault(false);
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text always hides the button; with text, the style's value decides, so the
                // default GONE keeps it hidden until setClearButtonVisibility(VISIBLE) is called.
                clearButton.setVisibility(s.length() > 0 ? style.clearButtonVisibility : GONE);
            }
        });
        // First apply(), through reset(), which loads the default hint from resources.
        style.applyDefaults();
    }

    public SearchViewStyle getStyle() {
        return style;
    }

    public String getQuery() {
        return searchText.getText().toString();
    }

    public void setText(CharSequence text) {
        // A null text is treated as empty. The cursor is then moved to the end, so "abc" leaves
        // the selection at 3.
        searchText.setText(text == null ? "" : text);
        searchText.setSelection(searchText.getText().length());
    }

    /**
     * Adds a watcher rather than replacing one: each call stacks another watcher next to the
     * internal clear-button watcher.
     */
    public void setOnQueryTextListener(TextWatcher watcher) {
        searchText.addTextChangedListener(watcher);
    }

    public void addOnTagClickListener(View.OnClickListener listener) {
        tagClickListeners.add(listener);
    }

    public void addOnTagCloseClickListener(View.OnClickListener listener) {
        tagCloseClickListeners.add(listener);
    }

    public void addOnCloseClickListener(View.OnClickListener listener) {
        closeClickListeners.add(listener);
    }

    public void setCustomCancelListener(View.OnClickListener listener) {
        customCancelListener = listener;
    }

    public int getCancelType() {
        return style.cancelType;
    }

    /**
     * Clicks on the view; while typing is off, a tap on the input comes here too.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Also set on the row itself; the input forwards taps only while typing is off.
        clickListener = listener;
        super.setOnClickListener(listener);
        // The null check covers a call made while the superclass constructor runs, before the
        // input field is assigned.
        if (searchText != null) searchText.setOnClickListener(inputEnabled ? null : listener);
    }

    private void dispatchTagClick(View v) {
        // Iterates over a copy, so a listener that adds another listener during dispatch does not
        // disturb the loop.
        for (View.OnClickListener l : new ArrayList<>(tagClickListeners)) l.onClick(v);
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    /**
     * Whether the filter tag may show at all.
     */
    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
        // Re-applies at once so the tag appears or disappears immediately.
        style.apply();
    }

    /**
     * The kind of list searched (e.g. "INBOX") and whether its filter tag shows.
     */
    public void setType(String type, Boolean showTag) {
        this.type = type;
        this.typeFlag = showTag;
        // A null showTag leaves the current show flag unchanged.
        if (showTag != null) setShowFlag(showTag);
    }

    public String getType() {
        return type;
    }

    public boolean isStateDefault() {
        return stateDefault;
    }

    /**
     * The default state shows the hint and the cancel button of the screen's actions; otherwise
     * the field is being searched in.
     */
    public void setStateDefault(boolean stateDefault) {
        this.stateDefault = stateDefault;
        // Returning to the default state hides the keyboard; leaving it never shows the keyboard,
        // which only onActionViewExpanded() does.
        if (stateDefault) hideKeyboard();
        style.apply();
    }

    /**
     * Drops the query and leaves the field.
     */
    public void cancel() {
        // The text is cleared first, so query watchers see the empty query before focus and state
        // change.
        searchText.setText("");
        searchText.clearFocus();
        setStateDefault(true);
    }

    /**
     * Opens the field for typing, with the keyboard.
     */
    public void onActionViewExpanded() {
        // While typing is off, nothing changes, not even the default state.
        if (!inputEnabled) return;
        setStateDefault(false);
        searchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        if (imm != null) imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void clearFocus() {
        // Guarded for calls made during superclass construction, before the input exists.
        if (searchText != null) {
            searchText.clearFocus();
            hideKeyboard();
        }
        super.clearFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling or disabling the row also enables or disables the input, but not the tag;
        // setEnabledWithTag() covers the tag parts.
        if (searchText != null) searchText.setEnabled(enabled);
    }

    /**
     * Enables or disables the field together with its tag.
     */
    public void setEnabledWithTag(boolean enabled) {
        setEnabled(enabled);
        tagContainer.setEnabled(enabled);
        tagTitle.setEnabled(enabled);
        tagIcon.setEnabled(enabled);
        tagValue.setEnabled(enabled);
        tagClose.setEnabled(enabled);
        // A disabled tag is dimmed to half opacity so it still shows but reads as inactive.
        tagContainer.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setEnabledInput(boolean enabled) {
        setEnabledInputWithoutStyleChange(enabled);
        // Unlike the variant below, this one also dims the input to half opacity while typing is
        // off.
        searchText.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Turns typing on or off; while off, a tap on the input is a click on the view.
     */
    public void setEnabledInputWithoutStyleChange(boolean enabled) {
        inputEnabled = enabled;
        searchText.setFocusable(enabled);
        searchText.setFocusableInTouchMode(enabled);
        searchText.setCursorVisible(enabled);
        // With typing off, the input cannot take focus, so it passes taps to the view's click
        // listener instead.
        searchText.setOnClickListener(enabled ? null : clickListener);
    }

    public boolean isEnabledInput() {
        return inputEnabled;
    }

    /**
     * Shows the container's search tag when its name passes isVisible (the untouched default filter
     * never shows one); otherwise drops the tag.
     */
    public void changeTagName(FiltersContainer container, Function1<? super String, Boolean> isVisible) {
        // Without a container or a current filter there is no tag to show.
        if (container == null || container.getCurrentFilter() == null) {
            style.clearTag();
            return;
        }
        kotlin.Pair<String, Integer> tagName = container.getSearchTagName();
        String title = tagName.getFirst();
        Integer value = tagName.getSecond();
        // A null isVisible answer counts as hidden. For example, title "Mine" with value 3 and
        // isVisible true shows "Mine" with "3"; a null value becomes 0 and hides the count.
        if (title != null && !FiltersContainer.DEFAULT.equals(title) && Boolean.TRUE.equals(isVisible.invoke(title))) {
            // Each setter already calls apply(), so the chain applies three times and ends in the
            // same state.
            style.setTagTitle(title).setTagValue(value == null ? 0 : value).apply();
        } else {
            style.clearTag();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    }

    private int dp(int value) {
        // Rounds down by the int cast, so 8 dp at density 1.5 gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The look of the field; every setter returns the style, so calls chain.
     */
    public class SearchViewStyle {
        private String hint;
        private int cancelType = CANCEL_TYPE_ACTIONS;
        private int tagIcon;
        private int cancelIcon;
        /**
         * A resource id of 0 hides the search icon in apply(); the same holds for tagIcon and
         * cancelIcon.
         */
        private int icon = android.R.drawable.ic_menu_search;
        /**
         * -1 means keep the padding the constructor set; any value of 0 or more replaces it on all
         * four sides.
         */
        private int iconPadding = -1;
        private int clearButtonVisibility = View.GONE;
        private String tagTitle;
        private int tagValue;
        /**
         * When true, apply() tints the search icon; when false, it clears the tint.
         */
        private boolean filtered;

        public String getHint() {
            return hint;
        }

        public SearchViewStyle setHint(String hint) {
            this.hint = hint;
            return apply();
        }

        public SearchViewStyle setBackgroundColor(String color) {
            // Goes straight to the view without apply(), since the background is not one of the
            // stored values; parseColor throws IllegalArgumentException for a string it cannot
            // read.
            SearchViewWithTag.this.setBackgroundColor(android.graphics.Color.parseColor(color));
            return this;
        }

        public SearchViewStyle setCancelType(int cancelType) {
            this.cancelType = cancelType;
            return apply();
        }

        public SearchViewStyle setTagIcon(int tagIcon) {
            this.tagIcon = tagIcon;
            return apply();
        }

        public SearchViewStyle setCancelIcon(int cancelIcon) {
            this.cancelIcon = cancelIcon;
            return apply();
        }

        public SearchViewStyle setIcon(int icon) {
            this.icon = icon;
            return apply();
        }

        public SearchViewStyle setIconPadding(int iconPadding) {
            this.iconPadding = iconPadding;
            return apply();
        }

        public SearchViewStyle setClearButtonVisibility(int visibility) {
            this.clearButtonVisibility = visibility;
            return apply();
        }

        public SearchViewStyle setTagTitle(String tagTitle) {
            this.tagTitle = tagTitle;
            return apply();
        }

        public SearchViewStyle setTagValue(int tagValue) {
            this.tagValue = tagValue;
            return apply();
        }

        public SearchViewStyle clearTag() {
            tagTitle = null;
            tagValue = 0;
            return apply();
        }

        /**
         * The look of a list without a narrowing filter.
         */
        public SearchViewStyle applyDefaultStyle() {
            filtered = false;
            return apply();
        }

        /**
         * The look of a list narrowed by a filter: the search icon in the accent colour.
         */
        public SearchViewStyle applyFilteredStyle() {
            filtered = true;
            return apply();
        }

        /**
         * Back to the plain search field: default hint and icon, no tag, no cancel button.
         */
        public SearchViewStyle reset() {
            // The default hint comes from resources, so reset() needs the view's resources to be
            // available.
            hint = getResources().getString(R.string.search_view_hint_search_only);
            cancelType = CANCEL_TYPE_ACTIONS;
            tagIcon = 0;
            cancelIcon = 0;
            icon = android.R.drawable.ic_menu_search;
            iconPadding = -1;
            clearButtonVisibility = View.GONE;
            tagTitle = null;
            tagValue = 0;
            filtered = false;
            return apply();
        }

        public SearchViewStyle applyDefaults() {
            return reset();
        }

        public SearchViewStyle apply() {
            searchText.setHint(hint);
            if (icon != 0) {
                searchIcon.setImageResource(icon);
                searchIcon.setVisibility(VISIBLE);
            } else {
                searchIcon.setVisibility(GONE);
            }
            // The padding is only replaced, never restored, so after a custom padding a later -1
            // keeps that custom padding.
            if (iconPadding >= 0) searchIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            if (filtered) {
                searchIcon.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_IN);
            } else {
                searchIcon.clearColorFilter();
            }
            // The tag needs both the show flag and a non-empty title; the count alone never makes
            // it show.
            boolean hasTag = showFlag && !TextUtils.isEmpty(tagTitle);
            tagContainer.setVisibility(hasTag ? VISIBLE : GONE);
            SearchViewWithTag.this.tagTitle.setText(tagTitle);
            // The count shows only when positive, so 0 or a negative value leaves it empty and
            // hidden.
            SearchViewWithTag.this.tagValue.setText(tagValue > 0 ? String.valueOf(tagValue) : "");
            SearchViewWithTag.this.tagValue.setVisibility(tagValue > 0 ? VISIBLE : GONE);
            if (tagIcon != 0) {
                SearchViewWithTag.this.tagIcon.setImageResource(tagIcon);
                SearchViewWithTag.this.tagIcon.setVisibility(VISIBLE);
            } else {
                SearchViewWithTag.this.tagIcon.setVisibility(GONE);
            }
            // Same rule as the text watcher, so a style change takes effect even when the text
            // does not change.
            clearButton.setVisibility(searchText.getText().length() > 0 ? clearButtonVisibility : GONE);
            // The cancel button's visibility depends only on the cancel icon being set, not on the
            // default state or the cancel type.
            if (cancelIcon != 0) {
                cancelButton.setImageResource(cancelIcon);
                cancelButton.setVisibility(VISIBLE);
            } else {
                cancelButton.setVisibility(GONE);
            }
            return this;
        }
    }
}
