/*
 * Content text row using the title-only equality and hashing it inherits.
 */
package app.helpcenter.resources.model

class ContentItem(content: String) : TitleItem(content)
