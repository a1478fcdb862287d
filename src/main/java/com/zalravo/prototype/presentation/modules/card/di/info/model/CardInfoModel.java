package com.zalravo.prototype.presentation.modules.card.di.info.model;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;

/**
 * Model of a card's info section; it is prepared once the card's data has been loaded.
 */
public class CardInfoModel extends PreparebleModelImpl {
}
