/*
 * Section heading row identified only by its title text.
 */
package app.helpcenter.resources.model

class HeaderItem(title: String) : TitleItem(title)
