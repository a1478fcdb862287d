package leads.pipeline.sections;

import java.util.List;

import leads.pipeline.builders.LeadItem;

/**
 * A column's lead rows and the state of their loading (2: all loaded, 3: failed).
 */
public interface SectionItems {

    List<LeadItem> getItems();

    int getLoadState();
}
