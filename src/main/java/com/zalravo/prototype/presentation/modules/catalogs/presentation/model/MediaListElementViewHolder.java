/*
 * Fills a file row from a media element and a transfer state. The text views always show the
 * element's name, size, author and date, and the progress bar shows only while a transfer is under
 * way.
 */
package com.zalravo.prototype.presentation.modules.catalogs.presentation.model;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.media.MediaCatalogElementModel;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.zalravo.prototype.data.repository.upload.FileState;
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui.FileIconCustomView;
import com.zalravo.prototype.presentation.view.customviews.TextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Row of one file: its name, size, author and date, with a delete button under the row that a
 * swipe shows; the loader shows while the file uploads or downloads.
 */
public class MediaListElementViewHolder extends RecyclerView.ViewHolder {
    public View contentContainer;
    public SwipeLayout swipe;
    public TextView nameTxt;
    public TextView sizeTxt;
    public TextView authorTxt;
    public TextView dateTxt;
    public FrameLayout deleteBtn;
    public FileIconCustomView previewImg;
    public MaterialProgressBar progressBar;

    public MediaListElementViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(MediaCatalogElementModel model, FileState state) {
        nameTxt.setText(model.getName());
        sizeTxt.setText(model.getSize());
        authorTxt.setText(model.getAuthor());
        dateTxt.setText(model.getDate());
        // Only a Progress state that has not reached its total counts as loading. At 40 of 100 the
        // bar shows; at 100 of 100, or with any other state including null, it hides.
        boolean loading = state instanceof FileState.Progress
                && ((FileState.Progress) state).getProgress() < ((FileState.Progress) state).getTotal();
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            // The max is set before the progress because ProgressBar clamps progress to its max.
            // For 300 of 500 set the other way round, a max of 100 left from before would cut the
            // progress to 100.
            progressBar.setMax(((FileState.Progress) state).getTotal());
            progressBar.setProgress(((FileState.Progress) state).getProgress());
        }
    }
}
