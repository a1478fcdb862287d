package app.ai.rewrite

import app.ai.AiSuggestionsRepository
import app.ai.menu.RewriteMenuList

/**
 * Rewrites through the AI suggestions repository with the choices of the rewrite menu.
 */
class RewriteInteractor(
    private val aiInteractor: AiSuggestionsRepository,
    private val rewriteMenuList: RewriteMenuList
)
