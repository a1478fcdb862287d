package common.util

import app.chat.icons.LeadViewConfig

/**
 * The lead entity's name as the account calls it, in a grammatical case ("default", "genitive",
 * "accusative", "instrumental", "possessive", ...), singular or plural, capitalized or not.
 */
object EntityNameProvider {

    fun getName(case: String, plural: Boolean, capitalize: Boolean): String =
        LeadViewConfig.getEntityName(case, plural, capitalize)
}
