/*
 * Image view for a file row's preview. It adds nothing to AppCompatImageView except the
 * two-argument constructor used when it is inflated from a layout.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The preview of a file's row.
 */
public class FileIconCustomView extends AppCompatImageView {

    public FileIconCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
