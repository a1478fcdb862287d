/*
 * Tip text row whose equality and hash come only from its title.
 */
package app.helpcenter.resources.model

class TipItem(
    content: String
) : TitleItem(content)
