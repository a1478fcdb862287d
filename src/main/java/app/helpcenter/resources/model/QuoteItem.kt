/*
 * Quote text row whose equality and hash come from its title.
 */
package app.helpcenter.resources.model

class QuoteItem(
    content: String
) : TitleItem(content)
