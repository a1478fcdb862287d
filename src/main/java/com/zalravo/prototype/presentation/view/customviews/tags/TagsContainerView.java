/*
 * Keeps the tags in one ordered list, and every change to it (setTags, submitTag, removeTag) is
 * followed by render(), which throws away all child views and rebuilds one chip per tag, plus
 * either the input or a "+" chip depending on mode. onMeasure and onLayout then place those
 * children left to right, wrapping to a new row with the same rule in both passes. Typing in the
 * input runs through the text watcher into onInputChanged, which filters the child tags, refreshes
 * the suggestion popup and reports the change, in that order. Picking a suggestion writes it into
 * the input and submits it like the IME action. Focus on the input drives the IDLE/EDITING status.
 */
package com.zalravo.prototype.presentation.view.customviews.tags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Tags shown as coloured chips that wrap into rows. In VIEW_MODE_EDIT a tap on a chip removes it, and
 * in append mode an input at the end adds a tag (the IME action, or a pick from the popup of
 * available tags that match the input; delete on an empty input removes the last tag). In
 * VIEW_MODE_SELECT a tap on a chip hands its tag to the tag click listener. VIEW_MODE_VIEW only
 * shows the chips, and a tap goes to the container click listener. A parent container may drive a
 * child container: while the user types, the child shows the child tags that match the input.
 */
public class TagsContainerView extends ViewGroup {

    /**
     * Modes are compared only by equality; any other value makes render add neither input nor "+"
     * chip, and a chip tap falls through to the container click listener.
     */
    public static final int VIEW_MODE_VIEW = 2;
    public static final int VIEW_MODE_SELECT = 3;
    public static final int VIEW_MODE_EDIT = 4;

    /**
     * EDITING while the input holds focus, IDLE otherwise; only the input's focus listener changes
     * it, through setStatus.
     */
    public enum Status {
        IDLE, EDITING
    }

    /**
     * An immutable name and colour pair; a null or unparsable colour is drawn as light grey. Items
     * are compared by reference, since equals is not overridden.
     */
    public static class TagItem {
        private final String name;
        private final String color;

        public TagItem(String name, String color) {
            this.name = name;
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }

        public TagModel toTagModel() {
            return new TagModel(name, color);
        }
    }

    /**
     * Sent through onTagsChanged right after onTagAdded or onTagRemoved, with type ADDED or
     * REMOVED.
     */
    public static class TagChange {
        public static final int ADDED = 1;
        public static final int REMOVED = 2;

        private final int type;
        private final TagItem tag;

        public TagChange(int type, TagItem tag) {
            this.type = type;
            this.tag = tag;
        }

        public int getType() {
            return type;
        }

        public TagItem getTag() {
            return tag;
        }
    }

    /**
     * Every event has an empty default, so a listener overrides only those it needs.
     */
    public interface OnTagChangeListener {
        default void onTagAdded(TagsContainerView tagsContainer, String tag, String color) {
        }

        default void onTagRemoved(TagsContainerView tagsContainer, String tag, String color) {
        }

        default void onStatusChanged(TagsContainerView tagsContainer, Status status) {
        }

        default void onTagsChanged(TagsContainerView tagsContainer, TagChange change) {
        }

        /**
         * previousInput is the input before this change, input the input now.
         */
        default void onInputTagChanged(TagsContainerView tagsContainer, String previousInput, String input) {
        }

        /**
         * A tag removed by delete on the empty input.
         */
        default void onTagDeleted(TagsContainerView tagsContainer, String tag, String input) {
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagModel tag);
    }

    public interface OnChildTagFilterListener {
        void onChildTagsFiltered(List<TagModel> filteredChildTags);
    }

    /**
     * Shown order of the chips. submitTag refuses case-insensitive duplicates, but setTags stores
     * whatever it is given.
     */
    private final List<TagItem> tags = new ArrayList<>();
    /**
     * Parallel to availableColors: the colour at index i belongs to the name at index i. Both
     * setters keep the caller's list itself, or an empty list for null.
     */
    private List<String> availableTags = new ArrayList<>();
    private List<String> availableColors = new ArrayList<>();
    private List<TagModel> availableTagsModel;
    private int viewMode = VIEW_MODE_VIEW;
    private boolean appendMode;
    private boolean segmentMode;
    /**
     * 0 means no cap; a positive value limits the row width in both measure and layout.
     */
    private int parentWidth;
    private int childViewMode = VIEW_MODE_SELECT;
    private TagsContainerView childTagContainerView;
    /**
     * Every child tag; filterChildTags picks from this list on each input change.
     */
    private List<TagModel> childTagContainerTags = new ArrayList<>();
    private String inputHint;
    private EditText inputTag;
    /**
     * Text last passed to onInputChanged; starting at "" means an initial empty change is ignored.
     */
    private String lastInput = "";
    private Status status = Status.IDLE;
    private ListPopupWindow popup;
    private OnTagChangeListener onTagChangeListener;
    private OnTagClickListener onTagClickListener;
    private OnChildTagFilterListener mOnChildTagFilterListener;
    private View.OnClickListener onContainerClickListener;
    private View.OnClickListener onAddTagClickListener;
    /**
     * Gap between chips and between rows, also used as the chip's vertical padding.
     */
    private final int spacing;
    private final int chipPadding;

    public TagsContainerView(Context context) {
        this(context, null);
    }

    public TagsContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Computed once here because dp() needs the resources of the context.
        spacing = dp(4);
        chipPadding = dp(8);
    }

    /**
     * Replaces all tags; a null list leaves the container empty. No change events are sent.
     */
    public void setTags(List<TagModel> tagModels) {
        tags.clear();
        if (tagModels != null) {
            for (TagModel model : tagModels) tags.add(new TagItem(model.getName(), model.getColor()));
        }
        render();
    }

    public void setTags(List<String> names, String[] colors) {
        setTags(names, colors == null ? null : Arrays.asList(colors));
    }

    public void setTags(List<String> names, List<String> colors) {
        tags.clear();
        if (names != null) {
            for (int i = 0; i < names.size(); i++) {
                // Colours pair with names by index, so names [a, b, c] with colours [red] give b
                // and c a null colour, drawn grey.
                tags.add(new TagItem(names.get(i), colors != null && i < colors.size() ? colors.get(i) : null));
            }
        }
        render();
    }

    public List<TagItem> getTagsList() {
        // A new list, but the TagItem objects are shared; they are immutable.
        return new ArrayList<>(tags);
    }

    public List<String> getTags() {
        List<String> names = new ArrayList<>();
        for (TagItem tag : tags) names.add(tag.getName());
        return names;
    }

    /**
     * The tags' names, in a new list that the caller may change.
     */
    public List<String> getTagsListAsString() {
        return getTags();
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        // render keeps the input focused across the rebuild if it had focus.
        render();
    }

    public void setAppendMode(boolean appendMode) {
        this.appendMode = appendMode;
        render();
    }

    public void setSegmentMode(boolean segmentMode) {
        this.segmentMode = segmentMode;
        render();
    }

    /**
     * Width in px the chips wrap within; 0 for the width the container is given.
     */
    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
        // Only the layout changes, so the chips are not rebuilt.
        requestLayout();
    }

    public void setChildViewMode(int childViewMode) {
        this.childViewMode = childViewMode;
        if (childTagContainerView != null) childTagContainerView.setViewMode(childViewMode);
    }

    public void setChildTagContainerView(TagsContainerView childTagContainerView) {
        this.childTagContainerView = childTagContainerView;
        // The child takes childViewMode at once, default VIEW_MODE_SELECT.
        if (childTagContainerView != null) childTagContainerView.setViewMode(childViewMode);
    }

    /**
     * All child tags; the child container shows those that match the input.
     */
    public void setChildTagContainerTags(TagModel[] childTags) {
        childTagContainerTags = childTags == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(childTags));
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
        if (inputTag != null) inputTag.setHint(inputHint);
    }

    public EditText getInputTag() {
        // Created once and reused by every render, so its text and listeners survive rebuilds.
        if (inputTag == null) inputTag = createInput();
        return inputTag;
    }

    public void setAvailableTags(List<String> availableTags) {
        this.availableTags = availableTags == null ? new ArrayList<>() : availableTags;
    }

    public void setAvailableColors(List<String> availableColors) {
        this.availableColors = availableColors == null ? new ArrayList<>() : availableColors;
    }

    public void setAvailableTagsModel(List<TagModel> availableTagsModel) {
        this.availableTagsModel = availableTagsModel;
    }

    public List<TagModel> getAvailableTagsModel() {
        return availableTagsModel;
    }

    public void setOnTagChangeListener(OnTagChangeListener onTagChangeListener) {
        this.onTagChangeListener = onTagChangeListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setmOnChildTagFilterListener(OnChildTagFilterListener listener) {
        this.mOnChildTagFilterListener = listener;
    }

    public void setOnContainerClickListener(View.OnClickListener listener) {
        this.onContainerClickListener = listener;
        // Also set as this view's own click listener, so taps between chips reach it too, not only
        // chip taps in VIEW_MODE_VIEW.
        setOnClickListener(listener);
        render();
    }

    public void setOnAddTagClickListener(View.OnClickListener listener) {
        this.onAddTagClickListener = listener;
        render();
    }

    /**
     * Adds the input's text as a tag (unless empty or already there) and clears the input.
     */
    public void submitTag() {
        // The input exists only after render ran in edit and append mode or getInputTag was
        // called.
        if (inputTag == null) return;
        String name = inputTag.getText().toString().trim();
        dismissPopup();
        // indexOf ignores case, so "Work" is refused while "work" is shown; the input is cleared
        // either way.
        if (name.isEmpty() || indexOf(name) >= 0) {
            inputTag.setText("");
            return;
        }
        // The colour lookup is exact and case-sensitive: typing "work" with available ["Work"]
        // gives a null colour.
        TagItem tag = new TagItem(name, colorOfAvailable(name));
        tags.add(tag);
        // Clearing the text fires the watcher, so child tags are refiltered for "" and the popup
        // is dismissed before the chips are rebuilt.
        inputTag.setText("");
        render();
        // Listeners see the tag already in the list and on screen.
        if (onTagChangeListener != null) {
            onTagChangeListener.onTagAdded(this, tag.getName(), tag.getColor());
            onTagChangeListener.onTagsChanged(this, new TagChange(TagChange.ADDED, tag));
        }
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    private void removeTag(TagItem tag, boolean deletedFromInput) {
        // Returns without events when this exact item is no longer in the list.
        if (!tags.remove(tag)) return;
        render();
        if (onTagChangeListener != null) {
            onTagChangeListener.onTagRemoved(this, tag.getName(), tag.getColor());
            // lastInput is the input's last seen text; deletion only happens on an empty input.
            if (deletedFromInput) onTagChangeListener.onTagDeleted(this, tag.getName(), lastInput);
            onTagChangeListener.onTagsChanged(this, new TagChange(TagChange.REMOVED, tag));
        }
    }

    private int indexOf(String name) {
        for (int i = 0; i < tags.size(); i++) {
            // Case-insensitive; tags with a null name never match. Returns -1 when absent.
            if (tags.get(i).getName() != null && tags.get(i).getName().equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    private String colorOfAvailable(String name) {
        int index = availableTags.indexOf(name);
        return index >= 0 && index < availableColors.size() ? availableColors.get(index) : null;
    }

    private void render() {
        // Focus is read before removeAllViews, because detaching the input drops its focus.
        boolean inputFocused = inputTag != null && inputTag.hasFocus();
        removeAllViews();
        for (TagItem tag : tags) addView(createChip(tag));
        if (viewMode == VIEW_MODE_EDIT && appendMode) {
            EditText input = getInputTag();
            // addView throws if the child already has a parent, so the input is freed from
            // wherever it sits, for example a parent the caller put it in via getInputTag.
            if (input.getParent() instanceof ViewGroup) ((ViewGroup) input.getParent()).removeView(input);
            addView(input);
            if (inputFocused) input.requestFocus();
        } else if (viewMode == VIEW_MODE_VIEW && onAddTagClickListener != null) {
            // A null colour makes the "+" chip grey.
            TextView add = createChip(new TagItem("+", null));
            add.setOnClickListener(onAddTagClickListener);
            addView(add);
        }
    }

    private TextView createChip(TagItem tag) {
        TextView chip = new TextView(getContext());
        chip.setText(tag.getName());
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);
        chip.setPadding(chipPadding, spacing, chipPadding, spacing);
        int color = parseColor(tag.getColor());
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(12));
        if (segmentMode) {
            // Segments are outlined in their colour rather than filled.
            background.setStroke(dp(1), color);
            chip.setTextColor(color);
        } else {
            background.setColor(color);
            chip.setTextColor(Color.BLACK);
        }
        chip.setBackground(background);
        // The lambda captures this item, so removal or the click callback targets exactly the tag
        // the chip was built for.
        chip.setOnClickListener(v -> onChipClick(tag));
        return chip;
    }

    private void onChipClick(TagItem tag) {
        if (viewMode == VIEW_MODE_EDIT) {
            removeTag(tag, false);
        } else if (viewMode == VIEW_MODE_SELECT) {
            if (onTagClickListener != null) onTagClickListener.onTagClick(tag.toTagModel());
        } else if (onContainerClickListener != null) {
            onContainerClickListener.onClick(this);
        }
    }

    private EditText createInput() {
        EditText input = new EditText(getContext());
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setMinWidth(dp(80));
        input.setBackground(null);
        if (inputHint != null) input.setHint(inputHint);
        // Any editor action, not just DONE, submits and is consumed.
        input.setOnEditorActionListener((v, actionId, event) -> {
            submitTag();
            return true;
        });
        input.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN counts, so one press of delete removes one tag rather than two on
            // down and up.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && input.getText().length() == 0 && !tags.isEmpty()) {
                removeTag(tags.get(tags.size() - 1), true);
                return true;
            }
            return false;
        });
        // setStatus ignores repeats, so focus events that do not change the state send nothing.
        input.setOnFocusChangeListener((v, hasFocus) -> setStatus(hasFocus ? Status.EDITING : Status.IDLE));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s.toString());
            }
        });
        return input;
    }

    private void onInputChanged(String input) {
        String previous = lastInput;
        lastInput = input;
        // The watcher can fire with unchanged text, for example setText("") on an empty input;
        // such calls send no events.
        if (previous.equals(input)) return;
        filterChildTags(input);
        showSuggestions(input);
        if (onTagChangeListener != null) onTagChangeListener.onInputTagChanged(this, previous, input);
    }

    private void filterChildTags(String input) {
        if (childTagContainerView == null && mOnChildTagFilterListener == null) return;
        // An empty query is contained in every name, so clearing the input shows all child tags
        // not yet added.
        String query = input.trim().toLowerCase(Locale.getDefault());
        List<TagModel> filtered = new ArrayList<>();
        for (TagModel tag : childTagContainerTags) {
            String name = tag.getName() == null ? "" : tag.getName();
            // Child tags already present here are left out: with tags [red] and child tags [red,
            // rose], typing "r" gives [rose].
            if (indexOf(name) < 0 && name.toLowerCase(Locale.getDefault()).contains(query)) filtered.add(tag);
        }
        if (childTagContainerView != null) childTagContainerView.setTags(filtered);
        if (mOnChildTagFilterListener != null) mOnChildTagFilterListener.onChildTagsFiltered(filtered);
    }

    private void showSuggestions(String input) {
        String query = input.trim().toLowerCase(Locale.getDefault());
        final List<String> matches = new ArrayList<>();
        // Unlike the child filter, an empty query yields no suggestions and so closes the popup.
        if (!query.isEmpty()) {
            for (String name : availableTags) {
                if (name != null && indexOf(name) < 0 && name.toLowerCase(Locale.getDefault()).contains(query)) matches.add(name);
            }
        }
        // The popup needs an attached anchor; without the input on screen it is closed instead.
        if (matches.isEmpty() || inputTag == null || !inputTag.isAttachedToWindow()) {
            dismissPopup();
            return;
        }
        // One popup is reused; its adapter and item listener are replaced on each call, and the
        // listener captures this call's matches.
        if (popup == null) popup = new ListPopupWindow(getContext());
        popup.setAnchorView(inputTag);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, matches));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // setText runs onInputChanged, which may reshow the popup for the picked name;
            // submitTag then dismisses it and clears the input.
            inputTag.setText(matches.get(position));
            submitTag();
        });
        popup.show();
    }

    private void setStatus(Status status) {
        if (this.status == status) return;
        this.status = status;
        // Losing focus closes any open suggestion popup.
        if (status == Status.IDLE) dismissPopup();
        if (onTagChangeListener != null) onTagChangeListener.onStatusChanged(this, status);
    }

    public Status getStatus() {
        return status;
    }

    private int parseColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                // A missing '#' is added, so "FF8800" parses as "#FF8800"; anything
                // Color.parseColor rejects falls to grey.
                return Color.parseColor(color.startsWith("#") ? color : "#" + color);
            } catch (IllegalArgumentException ignored) {
                // an unknown colour falls back to grey
            }
        }
        return Color.LTGRAY;
    }

    private int dp(int value) {
        // The result is truncated: 4 dp at density 2.625 is 10.5 px, giving 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width means no limit, so all children stay on one row unless parentWidth
        // caps it.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        if (parentWidth > 0) available = Math.min(available, parentWidth);
        int maxRow = available - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child may be at most a full row wide, so a long chip is ellipsized rather than
            // overflowing.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxRow), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // x > 0 keeps at least one child per row. With maxRow 200, spacing 6 and three 90 px
            // chips: x goes 0, 96, then 192 + 90 = 282 > 200, so the third chip wraps; widest is
            // 186.
            if (x > 0 && x + w > maxRow) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // Subtracting spacing drops the gap after the last chip on the row.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        // resolveSize clamps the wanted size to the spec, so an EXACTLY spec wins over the content
        // size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout wraps against the final width, capped by parentWidth, with the same rule as
        // onMeasure so the rows match the measured height.
        int maxRow = r - l - getPaddingLeft() - getPaddingRight();
        if (parentWidth > 0) maxRow = Math.min(maxRow, parentWidth - getPaddingLeft() - getPaddingRight());
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxRow) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes the popup so it does not stay on screen after the view leaves its window.
        dismissPopup();
        super.onDetachedFromWindow();
    }

    public List<TagModel> getTagModels() {
        List<TagModel> models = new ArrayList<>();
        for (TagItem tag : tags) models.add(tag.toTagModel());
        // Unlike getTags, the returned list cannot be changed by the caller.
        return Collections.unmodifiableList(models);
    }
}
