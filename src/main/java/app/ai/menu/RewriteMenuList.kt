package app.ai.menu

/**
 * The rewrite choices offered in the AI menu.
 */
class RewriteMenuList
