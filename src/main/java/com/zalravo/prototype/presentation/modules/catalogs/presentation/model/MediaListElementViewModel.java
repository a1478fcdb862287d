/*
 * Wraps one file element in a flexible adapter item, and its holder shows the element together
 * with its latest transfer state. On a tap the item first records which part of the row was tapped
 * and then reports the tap to the adapter's item click listener. That listener has to read
 * getActionClick to tell opening from deleting. Equality and hashing use the element's id, so a
 * fresh item for the same file counts as the same item.
 */
package com.zalravo.prototype.presentation.modules.catalogs.presentation.model;

import android.os.Parcel;
import android.view.View;

import app.catalog.media.MediaCatalogElementModel;

import caltarex.cardfiles.CardFileAction;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.obviren.mobile.R;
import com.zalravo.prototype.data.repository.upload.FileState;
import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;

import java.util.List;

/**
 * List item for one file of the files section. A tap on the row opens the file, a tap on its
 * delete button deletes it: both go through the adapter's item click listener, with the action
 * the tap asks for.
 */
public class MediaListElementViewModel extends AbstractFlexibleItemViewModel<MediaListElementViewHolder> {
    private final MediaCatalogElementModel mediaCatalogElementModel;
    /**
     * Null until the row is first tapped; after that it keeps the last action asked for.
     */
    private CardFileAction actionClick;
    /**
     * Read only when the row is bound, so a state set here shows once the item is bound again.
     */
    private FileState progressFileState;

    public MediaListElementViewModel(MediaCatalogElementModel mediaCatalogElementModel) {
        this.mediaCatalogElementModel = mediaCatalogElementModel;
    }

    public MediaCatalogElementModel getMediaCatalogElementModel() {
        return mediaCatalogElementModel;
    }

    public CardFileAction getActionClick() {
        return actionClick;
    }

    public FileState getProgressFileState() {
        return progressFileState;
    }

    public void setProgressFileState(FileState progressFileState) {
        this.progressFileState = progressFileState;
    }

    @Override
    public String getName() {
        return mediaCatalogElementModel.getName().toString();
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public boolean isEmpty() {
        return mediaCatalogElementModel == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id is parcelled; the state and the last action are not written.
        dest.writeString(mediaCatalogElementModel.getId());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.media_list_element_item;
    }

    @Override
    public MediaListElementViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new MediaListElementViewHolder(view);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, MediaListElementViewHolder holder, int position, List payloads) {
        holder.bind(mediaCatalogElementModel, progressFileState);
        holder.contentContainer.setOnClickListener(view -> {
            // The action is stored before the listener is called, so the listener sees this tap
            // when it reads getActionClick and not an earlier one.
            actionClick = CardFileAction.FULL_ITEM;
            adapter.mItemClickListener.onItemClick(view, holder.getAdapterPosition());
        });
        holder.deleteBtn.setOnClickListener(view -> {
            actionClick = CardFileAction.DELETE;
            adapter.mItemClickListener.onItemClick(view, holder.getAdapterPosition());
        });
    }

    /**
     * Two items are the same when they show the file (or upload) with the same id.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MediaListElementViewModel
                && mediaCatalogElementModel.getId().equals(((MediaListElementViewModel) o).mediaCatalogElementModel.getId());
    }

    @Override
    public int hashCode() {
        return mediaCatalogElementModel.getId().hashCode();
    }
}
