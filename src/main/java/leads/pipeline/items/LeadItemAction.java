package leads.pipeline.items;

import app.unsorteditems.UnsortedItem;

/**
 * What a lead row of the board reports: a tap (LeadClickEvent) or a selection toggle.
 */
public interface LeadItemAction extends UnsortedItem {
}
