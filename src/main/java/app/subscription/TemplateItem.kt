package app.subscription

/**
 * A mail template offered in the template dialog, shown by its title.
 */
class TemplateItem(val title: String?)
