package app.unsortedmodels;

import app.unsorteditems.UnsortedItem;

/**
 * The payload of an unsorted lead, one subclass per category (mail, forms ...).
 */
public abstract class ItemModel implements UnsortedItem {
}
