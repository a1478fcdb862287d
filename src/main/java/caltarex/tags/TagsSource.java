package caltarex.tags;

import caltarex.messenger.LeadTags;

/**
 * A model edited by the tag editor: it holds its own tags and the tags offered for selection.
 */
public interface TagsSource extends TagsDataSource, LeadTags {
}
