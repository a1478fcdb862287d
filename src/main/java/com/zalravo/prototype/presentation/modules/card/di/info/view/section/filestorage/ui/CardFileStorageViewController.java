/*
 * Defines the card's file storage section on the shared section base. It names the section's
 * content layout and holds the file list and the placeholder shown when there are no files.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;
import com.obviren.mobile.R;

/**
 * The card's section with the files stored for the entity.
 */
public class CardFileStorageViewController extends CardSectionBaseViewController {
    /**
     * This class never assigns these two views, so they are set elsewhere before the section uses
     * them.
     */
    public RecyclerView recyclerView;
    public RelativeLayout emptyMediaPlaceHolder;

    public CardFileStorageViewController(Context context, String fragmentId, Bundle arguments, Bundle savedState) {
        super(context, fragmentId, arguments, savedState);
    }

    @Override
    public int getContentResId() {
        return R.layout.card_file_storage;
    }
}
