/*
 * Binds one mail attachment row: name, size, progress spinners, error colouring and the close and
 * retry buttons. Presses go to a single ClickListener as a MailItem whose code tells them apart: 1
 * for the row, 2 for retry, 3 for close. The @BindView fields are filled by
 * MailAttachmentViewHolder_ViewBinding.
 */
package com.zalravo.prototype.presentation.modules.mail.presentation.adapters;

import android.view.View;

import app.viewholders.BaseViewHolder;
import app.listeners.ClickListener;
import app.mailitem.MailItem;

import app.icons.IconHelper;
import app.subscription.Attachment;

import butterknife.BindView;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class MailAttachmentViewHolder extends BaseViewHolder {

    @BindView(R.id.file_name)
    public TextView fileName;

    @BindView(R.id.attachment_size)
    public TextView attachmentSize;

    @BindView(R.id.progress)
    public View progress;

    @BindView(R.id.close_button)
    public View closeButton;

    @BindView(R.id.upload_progress)
    public View uploadingProgress;

    @BindView(R.id.retry_button)
    public View retryButton;

    public MailAttachmentViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * enableClose decides what a press means: with close enabled only the close button gets a
     * listener, and without it the whole row reports code 1. The spinners and retry button are
     * shown or hidden from the attachment's flags on every bind.
     */
    public void bind(final Attachment attachment, final ClickListener<MailItem> closeClickListener, boolean enableClose) {
        fileName.setText(attachment.getName());
        attachmentSize.setText(attachment.getSize());
        if (enableClose) {
            closeButton.setVisibility(View.VISIBLE);
            IconHelper.tint(closeButton);
            closeButton.setOnClickListener(view -> {
                // The listener may be null; the press is then ignored, and the check runs at click
                // time, not at bind time.
                if (closeClickListener != null) {
                    // 3: close button pressed
                    closeClickListener.onItemClick(new MailItem(3, attachment));
                }
            });
        } else {
            closeButton.setVisibility(View.GONE);
            itemView.setOnClickListener(view -> {
                if (closeClickListener != null) {
                    // 1: attachment item pressed
                    closeClickListener.onItemClick(new MailItem(1, attachment));
                }
            });
        }

        // isInProgress and isUploading drive two separate indicators, so both can be visible at
        // once.
        if (attachment.isInProgress()) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }

        if (attachment.isUploading()) {
            uploadingProgress.setVisibility(View.VISIBLE);
        } else {
            uploadingProgress.setVisibility(View.GONE);
        }

        // A failed attachment shows its name in red; every other state resets to the normal note
        // colour, so a reused row does not keep red text.
        if (attachment.isError()) {
            fileName.setTextColor(itemView.getResources().getColor(R.color.due_red));
        } else {
            fileName.setTextColor(itemView.getResources().getColor(R.color.textNoteContactColor));
        }

        // A retry listener is set only for retryable attachments; otherwise the button is just
        // hidden.
        if (attachment.isRetryable()) {
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(view -> {
                if (closeClickListener != null) {
                    // 2: retry button pressed
                    closeClickListener.onItemClick(new MailItem(2, attachment));
                }
            });
        } else {
            retryButton.setVisibility(View.GONE);
        }
    }
}
