package com.zalravo.prototype.presentation.modules.card.di.info.view.section.base;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * Base of the card's section controllers: a section of component C, data model M and view V,
 * with the loading, no-connection and no-data views every section shares.
 */
public class CardSectionBaseViewController<C, M, V> {
    public View parentViewContainer;
    public ProgressBar progress;
    public View noConnection;
    public Button noConnectionButton;
    public View noData;
    public TextView noDataDescription;
    public TextView noDataTitle;
    public View containerLe;
}
