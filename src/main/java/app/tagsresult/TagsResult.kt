package app.tagsresult

import app.tags.TagEntity

/**
 * The tags picked in the tags dialog, to be added to the selected items.
 */
class TagsResult(val tagEntities: List<TagEntity>)
