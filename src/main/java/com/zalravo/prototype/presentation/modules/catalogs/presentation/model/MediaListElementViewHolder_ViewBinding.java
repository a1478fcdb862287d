/*
 * Binds the views of a media file row into MediaListElementViewHolder: the content container, the
 * swipe layout, the name, size, author and date texts, the delete button, the preview icon and the
 * loading bar. Each field is filled by looking up its id in the row's view and checking the view
 * against the field's type.
 */
package com.zalravo.prototype.presentation.modules.catalogs.presentation.model;

import android.view.View;
import android.widget.FrameLayout;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui.FileIconCustomView;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.daimajia.swipe.SwipeLayout;
import com.obviren.mobile.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class MediaListElementViewHolder_ViewBinding implements Unbinder {
    public MediaListElementViewHolder holder;


    public MediaListElementViewHolder_ViewBinding(MediaListElementViewHolder holder, View view) {
        this.holder = holder;
        // contentContainer is fetched as a plain View with no type check, unlike the other fields.
        holder.contentContainer = ViewFinder.findRequiredView(view, R.id.content_container, "field 'contentContainer'");
        // swipe must be a daimajia SwipeLayout, since the lookup checks the view against that
        // class.
        holder.swipe = ViewFinder.findRequiredViewAsType(view, R.id.swipe, "field 'swipe'", SwipeLayout.class);

        holder.nameTxt = ViewFinder.findRequiredViewAsType(view, R.id.file_name,"field 'nameTxt'", TextView.class);
        holder.sizeTxt = ViewFinder.findRequiredViewAsType(view, R.id.file_size,"field 'sizeTxt'", TextView.class);
        holder.authorTxt = ViewFinder.findRequiredViewAsType(view, R.id.author_name,"field 'authorTxt'", TextView.class);
        holder.dateTxt = ViewFinder.findRequiredViewAsType(view, R.id.date_file, "field 'dateTxt'", TextView.class);

        // deleteBtn is typed as a FrameLayout, so the view with id delete_button must be a
        // FrameLayout.
        holder.deleteBtn = ViewFinder.findRequiredViewAsType(view, R.id.delete_button,"field 'deleteBtn'", FrameLayout.class);

        // previewImg must be the app's FileIconCustomView for the typed lookup to succeed.
        holder.previewImg = ViewFinder.findRequiredViewAsType(view, R.id.preview_img,"field 'previewImg'", FileIconCustomView.class);

        // progressBar is bound to file_loader with the MaterialProgressBar library type, not
        // Android's ProgressBar.
        holder.progressBar = ViewFinder.findRequiredViewAsType(view, R.id.file_loader,"field 'progressBar'", MaterialProgressBar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }

}
