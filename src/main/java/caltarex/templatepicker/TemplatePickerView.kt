/*
 * Declares the actions a template picker's view can ask of its presenter: searching, loading and
 * paging sales bots, toggling favorites and bot state, and passing a chosen template to a
 * TemplateListener. FeedMessageTemplatePresenter implements it.
 */
package caltarex.templatepicker

import caltarex.botmodels.ProcessingEntity
import caltarex.entityaction.DefaultRouter
import caltarex.mvp.PresenterContract
import app.preferences.AccountPreferenceUtils
import caltarex.templateitems.SalesBotItem
import caltarex.templateitems.TemplateItem
import caltarex.templateitems.TemplateListener
import caltarex.templateview.FeedMessageTemplateView
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity

interface TemplatePickerView : PresenterContract<DefaultRouter, FeedMessageTemplateView> {

    val accountPreferenceUtils: AccountPreferenceUtils

    fun search(query: String)
    fun loadData()
    fun setNavigationEnabled(enabled: Boolean)
    /**
     * In FeedMessageTemplatePresenter, attach and remove calls do nothing until a listener has
     * been set here.
     */
    fun setListener(listener: TemplateListener)
    fun attachTemplate(item: TemplateEntity, processingEntity: ProcessingEntity)
    fun removeProcessingEntity(processingEntity: ProcessingEntity)
    fun loadSalesBots(page: Int)
    fun setTemplateFavorite(item: TemplateItem, favorite: Boolean)
    fun stopSalesBotLearning(id: String)
    fun setSalesBotActive(item: SalesBotItem, enabled: Boolean)
}
