/*
 * Contract for loading message templates and marking one as a favorite.
 */
package app.templates

import caltarex.zi0.e
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity

interface TemplateRepository {
    fun getTemplates(): e<List<TemplateEntity>>
    fun setFavorite(id: String, favorite: Boolean): e<Void?>?
}
