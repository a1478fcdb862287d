/*
 * Fills and clears the view fields of MailAttachmentViewHolder. The constructor looks each view up
 * in the source view by resource id, and unbind sets every field back to null.
 */
package com.zalravo.prototype.presentation.modules.mail.presentation.adapters;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class MailAttachmentViewHolder_ViewBinding implements Unbinder {
  public MailAttachmentViewHolder target;

  public MailAttachmentViewHolder_ViewBinding(MailAttachmentViewHolder target, View source) {
    this.target = target;

    target.fileName = ViewFinder.findViewAs(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.attachmentSize = ViewFinder.findViewAs(source, R.id.attachment_size, "field 'attachmentSize'", TextView.class);
    // Fields declared as plain View use findView, which needs no class to cast to.
    target.progress = ViewFinder.findView(source, R.id.progress, "field 'progress'");
    target.closeButton = ViewFinder.findView(source, R.id.close_button, "field 'closeButton'");
    target.uploadingProgress = ViewFinder.findView(source, R.id.upload_progress, "field 'uploadingProgress'");
    target.retryButton = ViewFinder.findView(source, R.id.retry_button, "field 'retryButton'");
  }

  @Override
  public void unbind() {
    MailAttachmentViewHolder target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileName = null;
    target.attachmentSize = null;
    target.progress = null;
    target.closeButton = null;
    target.uploadingProgress = null;
    target.retryButton = null;
  }
}
