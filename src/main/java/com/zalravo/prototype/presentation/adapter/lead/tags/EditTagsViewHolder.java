/*
 * Edits a lead's tags inside a list item. The constructor lets ButterKnife fill the container and
 * margins. It then builds a tags view in code, wraps it in a height-capped scroll view and adds
 * that to the container. Each bind passes the scroll manager to the scroll view and shows the
 * current tags. It also fills the drop-down with the names and colors of the available tags.
 * Finally it installs a listener that copies each added or removed tag into the same list the view
 * was given.
 */
package com.zalravo.prototype.presentation.adapter.lead.tags;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.messenger.LeadTags;
import caltarex.scroll.ScrollManager;
import caltarex.tags.TagsDataSource;
import caltarex.tags.TagsSource;
import app.chat.icons.DimensionUtils;
import app.chat.icons.KeyboardUtils;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.view.customviews.scroll.InterceptorScrollView;
import com.zalravo.prototype.presentation.view.customviews.tags.TagsContainerView;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ViewHolder редактирования тегов
 *
 */
public class EditTagsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.top_container)
    public FrameLayout topContainer;

    @BindDimen(R.dimen.activity_horizontal_margin)
    public int horizontalMargin;
    @BindDimen(R.dimen.list_top_padding)
    public int leadTopCommonMargin;

    public final TagsContainerView tagsContainer;
    public final InterceptorScrollView scrollView;

    /**
     * Holds the last scroll manager that got a state listener from this holder; bindTags compares
     * it by reference.
     */
    private ScrollManager listenedScrollManager;

    public EditTagsViewHolder(View itemView) {
        super(itemView);
        // This must run before the margins and topContainer are used below, because until then the
        // ints are 0 and topContainer is null.
        ButterKnife.bind(this, itemView);

        final Context context = itemView.getContext();
        this.tagsContainer = new TagsContainerView(context);
        tagsContainer.setViewMode(4);
        tagsContainer.setAppendMode(true);
        scrollView = new InterceptorScrollView(context);
        // The maximum height is 120 dp, converted to pixels for this context's density.
        scrollView.setMaxHeight(DimensionUtils.dpToPx(context, 120));
        scrollView.addView(tagsContainer);
        // The listener dismisses any open tag popup and hides the keyboard. The cast needs the
        // item view's context to be an Activity, or it throws ClassCastException when the listener
        // runs.
        scrollView.setScrollListener(isScrolling -> {
            tagsContainer.dismissPopup();
            KeyboardUtils.hideKeyboard((Activity) context);
        }, 40);

        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollParams.setMargins(horizontalMargin, leadTopCommonMargin, horizontalMargin, leadTopCommonMargin);
        scrollView.setLayoutParams(scrollParams);

        topContainer.addView(scrollView);
    }

    public void bind(TagsSource tagsSource, ScrollManager scrollManager) {
        // getAdapterPosition returns RecyclerView.NO_POSITION when the holder is not tied to a
        // position, and that value is passed on as is.
        bind(tagsSource, scrollManager, getAdapterPosition());
    }

    public void bind(TagsSource tagsSource, ScrollManager scrollManager, int position) {
        // One object serves both as the source of available tags and as the lead's own tags, so a
        // TagsSource has to be both types.
        bindTags(tagsSource, tagsSource, scrollManager, position);
    }

    public void bindTags(TagsDataSource tagsModel, LeadTags tagsSource, ScrollManager scrollManager, int position) {
        scrollView.setScrollManager(scrollManager);

        tagsSource.getTagsAsStrings();

        // The listener is added once for each scroll manager this holder is bound to.
        if (scrollManager != listenedScrollManager) {
            listenedScrollManager = scrollManager;
            scrollManager.addScrollStateListener(newState -> {
                if (tagsContainer != null) {
                    tagsContainer.dismissPopup();
                }
            });
        }


        // The tag listener below keeps this exact list object, so tag edits in the view change it
        // in place.
        final List<TagModel> leadTagsModel = tagsSource.getTags();
        tagsContainer.setTags(leadTagsModel);

        final List<String> dropDownItems = new ArrayList<>();
        final List<String> dropDownColorItems;
        final List<TagModel> availableTagsModel = tagsModel.getAvailableTags();
        // With no available tags, the drop-down gets an empty name list, setAvailableColors is
        // skipped and the model list is passed as null. For tags A (red) and B (blue), the lists
        // become names [A, B] and colors [red, blue], matched by index.
        if (availableTagsModel != null) {
            dropDownColorItems = new ArrayList<>();
            for (TagModel tagModel : availableTagsModel) {
                dropDownItems.add(tagModel.getName());
                dropDownColorItems.add(tagModel.getColor());
            }

            tagsContainer.setAvailableColors(dropDownColorItems);
        }
        tagsContainer.setAvailableTags(dropDownItems);
        tagsContainer.setAvailableTagsModel(availableTagsModel);

        // A listener is set on each bind and captures the tag list from that bind.
        tagsContainer.setOnTagChangeListener(new TagsContainerView.OnTagChangeListener() {
            @Override
            public void onTagRemoved(TagsContainerView tagsContainer, String tag, String color) {
                // Only the first model whose name equals the tag is removed. The color is ignored,
                // and tag must not be null.
                Iterator<TagModel> iterator = leadTagsModel.iterator();
                while (iterator.hasNext()) {
                    TagModel model = iterator.next();
                    if (tag.equals(model.getName())) {
                        iterator.remove();
                        break;
                    }
                }
            }

            @Override
            public void onStatusChanged(TagsContainerView tagsContainer, TagsContainerView.Status status) {
            }

            @Override
            public void onTagAdded(TagsContainerView tagsContainer, String tag, String color) {
                // Appends a new model even if one with the same name is already in the list.
                TagModel tagModel = new TagModel();
                tagModel.setName(tag);
                tagModel.setColor(color);
                leadTagsModel.add(tagModel);
            }
        });
    }

    public TagsContainerView getTagsContainer() {
        return tagsContainer;
    }
}
