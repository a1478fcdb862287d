/*
 * Fills one file row's views from its item layout, each found by resource id and assigned into a
 * field of the view holder. The row sits inside a swipe layout whose hidden detach and delete
 * buttons are also bound here. The row also carries the preview icon, the name, author, date and
 * size texts, and a progress loader. Unlike the section bindings, it does not extend the shared
 * base binding.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui;

import android.view.View;
import android.widget.FrameLayout;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.daimajia.swipe.SwipeLayout;
import com.obviren.mobile.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class CardFileViewHolder_ViewBinding implements Unbinder {
  public CardFileViewHolder target;

  public CardFileViewHolder_ViewBinding(CardFileViewHolder cardFileViewHolder, View view) {
    this.target = cardFileViewHolder;
    // The swipe container from the com.daimajia library wraps the row, so its id must belong to
    // the outer swipe element of the item layout.
    cardFileViewHolder.swipe = ViewFinder.findRequiredViewAsType(view, R.id.swipe, "field 'swipe'", SwipeLayout.class);
    // The preview uses the module's own FileIconCustomView type rather than a plain ImageView.
    cardFileViewHolder.previewImg = ViewFinder.findRequiredViewAsType(view, R.id.preview_img, "field 'previewImg'", FileIconCustomView.class);
    cardFileViewHolder.fileName = ViewFinder.findRequiredViewAsType(view, R.id.file_name, "field 'fileName'", TextView.class);
    cardFileViewHolder.authorName = ViewFinder.findRequiredViewAsType(view, R.id.author_name, "field 'authorName'", TextView.class);
    cardFileViewHolder.date = ViewFinder.findRequiredViewAsType(view, R.id.date_file, "field 'date'", TextView.class);
    cardFileViewHolder.fileSize = ViewFinder.findRequiredViewAsType(view, R.id.file_size, "field 'fileSize'", TextView.class);
    // A MaterialProgressBar from the zhanghai library, bound separately from the texts so the row
    // can show a loader next to them.
    cardFileViewHolder.fileLoader = ViewFinder.findRequiredViewAsType(view, R.id.file_loader, "field 'fileLoader'", MaterialProgressBar.class);
    // Both action buttons are bound as FrameLayout, so the clickable wrappers in the layout must
    // be FrameLayouts.
    cardFileViewHolder.detachButton = ViewFinder.findRequiredViewAsType(view, R.id.detach_button, "field 'detachButton'", FrameLayout.class);
    cardFileViewHolder.deleteButton = ViewFinder.findRequiredViewAsType(view, R.id.delete_button, "field 'deleteButton'", FrameLayout.class);
  }

  @Override // butterknife.Unbinder
  public void unbind() {
  }
}
