/*
 * Renders one company or contact row in a RecyclerView: the name, an avatar, custom-field rows, a
 * flowing list of messengers and up to three action icons plus a navigate icon. The entry point is
 * bind. It clears the custom-field container and sets its visibility, then fill sets the text and
 * actions, setContactClickListener wires the row tap and bindAvatar picks the image. Each action
 * icon opens a ChatSourceDialog built from a mode string, and its tap area is enlarged through a
 * TouchDelegate posted on the actions container. Vertical margins come from font metrics, so a row
 * with no extra content centres its name against the header image height.
 */
package com.zalravo.prototype.presentation.adapter.lead.view

import android.graphics.Rect
import android.text.TextPaint
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import common.contactactions.CompanyActionArgs
import app.chatquery.ChatFilter
import common.contactactions.ChatSourceDialog
import app.contact.view.MessengerAdapter
import app.chat.icons.AvatarPlaceholders
import app.chat.icons.CustomFieldRenderer
import app.chat.icons.DimensionUtils2
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.avatar.AvatarLoader
import app.inbox.presentation.ClientSource

import butterknife.BindDimen
import butterknife.BindView
import butterknife.ButterKnife

import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.contact.CompanyModel
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.navigator.MainNavigator
import com.obviren.mobile.R

import javax.inject.Inject

open class CompanyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.circle_avatar_contact) lateinit var circleAvatar: AppCompatImageView

    @BindView(R.id.container) lateinit var container: View

    @BindView(R.id.value) lateinit var tvName: TextView

    @BindView(R.id.custom_fields_container) lateinit var customFieldsContainer: LinearLayout

    @BindView(R.id.valueContainer) lateinit var valueContainer: RelativeLayout

    @BindView(R.id.actions_container) lateinit var actionsContainer: ViewGroup

    @BindView(R.id.iv_phone_call) lateinit var ivPhoneCall: AppCompatImageView

    @BindView(R.id.iv_message) lateinit var ivMessage: AppCompatImageView

    @BindView(R.id.iv_other) lateinit var ivOther: AppCompatImageView

    @BindView(R.id.iv_navigate) lateinit var navigate: AppCompatImageView

    /**
     * Pixel sizes read by ButterKnife; imagePadding is how far each action icon's hit rectangle
     * grows on every side.
     */
    @BindDimen(R.dimen.actions_container_width) @JvmField var actionContainerWidth: Int = 0
    @BindDimen(R.dimen.image_padding) @JvmField var imagePadding: Int = 0

    @Inject lateinit var customFieldsValuesFiller: CustomFieldRenderer
    @Inject lateinit var mainNavigator: MainNavigator

    /**
     * Set on every bind; it decides whether the navigate icon shows and whether a row tap
     * navigates or shows a toast.
     */
    var rightsGranted = true

    /**
     * Views are bound before injection, and both happen here so they are ready before any bind
     * call.
     */
    init {
        ButterKnife.bind(this, itemView)
        ZalravoApp.appComponent.injectCompanyViewHolder(this)
    }

    /**
     * Builds a new RecyclerView on every call and appends it to customFieldsContainer, which
     * relies on bind having cleared that container first. distinctBy keeps the first messenger of
     * each type. With no messengers, nothing is added.
     */
    private fun fillMessengers(companies: CompanyModel, messengerClickListener: (address: String) -> Unit) {
        val messengers = companies.messengers
        if (!messengers.isEmpty()) {
            val recyclerView = RecyclerView(itemView.context)
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = DimensionUtils2.dpToPx(recyclerView.context, 2)
            recyclerView.layoutParams = layoutParams
            customFieldsContainer.addView(recyclerView)
            recyclerView.layoutManager = FlowLayoutManager(itemView.context)

            val messengerAdapter = MessengerAdapter(messengerClickListener)
            messengerAdapter.setMessengers(messengers.distinctBy { it.type })

            recyclerView.adapter = messengerAdapter
        }
    }

    /**
     * The view's layout params must be MarginLayoutParams or the cast throws. toInt truncates, so
     * 12.7 becomes 12. Assigning the params back makes the new margin take effect.
     */
    private fun setTopMargin(view: View, margin: Float) {
        val layoutParams = view.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin.toInt()
        view.layoutParams = layoutParams
    }

    /**
     * Only the type "contact" loads a remote avatar, with a placeholder picked by id; every other
     * type shows the fixed company drawable.
     */
    fun bindAvatar(companyModel: CompanyModel) {
        if ("contact" == companyModel.type) {
            val id = companyModel.id
            circleAvatar.visibility = View.VISIBLE
            AvatarLoader.loadAvatar(circleAvatar, companyModel.avatarLink, AvatarPlaceholders.getPlaceholder(id))
        } else {
            circleAvatar.visibility = View.VISIBLE
            circleAvatar.setImageResource(R.drawable.company_avatar_drawable)
        }
    }

    /**
     * The manager must not be null, because of the !!. The dialog is shown under the companion's
     * tag.
     */
    private fun showChatSourceDialog(args: CompanyActionArgs, manager: FragmentManager?) = with(ChatSourceDialog.Companion) {
        create().apply {
            setArgs(args)
        }.show(manager!!, tag)
    }

    /**
     * Null listeners are replaced by no-op lambdas. The container is cleared before fill, so a
     * recycled holder does not keep the views of a previous item.
     */
    fun bind(companyModel: CompanyModel,
             hideActions: Boolean,
             isRightsGranted: Boolean,
             clickListener: ((String) -> Unit)? = null,
             clientSources: List<ClientSource>,
             clientChatClickListener: ((ChatFilter) -> Unit)? = null) {
        rightsGranted = isRightsGranted
        customFieldsContainer.removeAllViews()
        customFieldsContainer.visibility = if (hasVisibleContent(companyModel)) View.VISIBLE else View.GONE
        val clientSourceListener: (String) -> Unit = clickListener ?: {}
        val messengerClickListener: (ChatFilter) -> Unit = clientChatClickListener ?: {}
        fill(companyModel, hideActions, clientSourceListener, clientSources, messengerClickListener)
        setContactClickListener(companyModel, hideActions)
        bindAvatar(companyModel)
    }

    fun fill(companyModel: CompanyModel,
             hideActions: Boolean,
             clickListener: (client: String) -> Unit,
             clientSources: List<ClientSource>,
             clientChatClickListener: (ChatFilter) -> Unit,
             withoutPhones: Boolean = false) {

        // A null or empty name shows ResourceUtils.DEFAULT_NAME.
        tvName.text = if (companyModel.name.isNullOrEmpty()) ResourceUtils.DEFAULT_NAME else companyModel.name

        val textPaint = TextPaint(tvName.paint)
        val fontMetrics = textPaint.fontMetrics
        // ascent and top are negative, so this is the gap between the font's top line and its
        // ascent. For example, ascent -28 and top -32 give 4 px, which later shifts the name up.
        val descent = fontMetrics.ascent - fontMetrics.top
        // All three icons are hidden first because holders are recycled; setupActionButtons shows
        // again only those that apply.
        ivMessage.visibility = View.GONE
        ivPhoneCall.visibility = View.GONE
        ivOther.visibility = View.GONE
        // With hideActions set, no icons, messengers or custom fields are filled and hasActions is
        // false.
        val hasActions = if (!hideActions) {
            setupActionButtons(companyModel,
                    clientSources,
                    clientChatClickListener,
                    withoutPhones).also {
                fillMessengers(companyModel, clickListener)

                val filterMap = if (withoutPhones) {
                    companyModel.getCustomFieldsWithoutPhones()
                } else {
                    companyModel.getCustomFieldsWithoutContacts()
                }
                customFieldsValuesFiller.renderCustomFields(customFieldsContainer, filterMap, itemView.context, false)
            }
        } else {
            false
        }
        // Navigate shows only when rights are granted and phones are not excluded.
        navigate.visibility = View.VISIBLE.takeIf { rightsGranted && !withoutPhones } ?: View.GONE

        if (!hasActions) {
            setTopMargin(actionsContainer, 0f)
        } else {
            setTopMargin(actionsContainer, DimensionUtils2.dpToPx(itemView.context, 4).toFloat())
        }

        val dashboardHeaderImgHeight = itemView.context.resources.getDimensionPixelSize(R.dimen.dashboard_header_img_height)

        // This is the row with nothing under the name. Example: header 56 px, descent 4, text size
        // 40 gives 28 - 4 - 20 = 4 px of top margin. The actions container takes the same margin
        // only when no icon is shown.
        if (companyModel.customFieldsWithoutContacts.isEmpty() &&
                companyModel.linkedCompanyId.isNullOrEmpty() &&
                companyModel.messengers.isEmpty()) {
            val margin = dashboardHeaderImgHeight / 2 - descent - tvName.textSize / 2
            setTopMargin(tvName, margin)
            if (!hasActions) {
                setTopMargin(actionsContainer, margin)
            }
        } else {
            // Otherwise the name is raised by the descent so its visible top sits at the container
            // edge.
            setTopMargin(tvName, -descent)
            if (hasActions) {
                setTopMargin(actionsContainer, DimensionUtils2.dpToPx(itemView.context, 4).toFloat())
            }
        }
        // The bottom padding adds the truncated descent to list_top_padding, making up for the
        // space taken by the raised name.
        container.setPadding(container.paddingLeft,
                container.paddingTop,
                container.paddingRight,
                DimensionUtils2.dimenToPx(container.context,
                        R.dimen.list_top_padding) + descent.toInt())
    }

    /**
     * Returns whether any icon was made visible. The item view's context must be a
     * FragmentActivity or the cast throws. Calls show the phone icon, message fields show the
     * message icon unless phones are excluded, and the chat icon needs client sources.
     */
    private fun setupActionButtons(model: CompanyModel,
                                   clientSources: List<ClientSource>,
                                   onClientChatClickListener: (ChatFilter) -> Unit,
                                   withoutPhones: Boolean): Boolean {
        val phoneFields = model.getCustomFieldsTypeCall()
        val phoneNumbers = model.contactsNotMobile;
        var visible = false
        val customFieldsTypeMessage: MutableMap<String?, BaseCustomFieldModel?> = model.getCustomFieldsTypeMessage()
        (itemView.context as FragmentActivity).supportFragmentManager.run {
            if (!phoneFields.isEmpty()) {
                ivPhoneCall.visibility = View.VISIBLE
                ivPhoneCall.setOnClickListener { onPhoneClick(model, this@run) }

                ivPhoneCall.attachTouchExpander()
                visible = true
            }
            if (!customFieldsTypeMessage.isEmpty() && !withoutPhones) {
                ivMessage.visibility = View.VISIBLE
                ivMessage.setOnClickListener { onEmailClick(model, this@run) }
                ivMessage.attachTouchExpander()
                visible = true
            }
            if (clientSources.isNotEmpty()) {
                // The chat button needs at least one phone to be useful
                if (phoneFields.isEmpty() && phoneNumbers.isEmpty()) {
                    // Returns what the phone and message checks already found, leaving the chat
                    // icon hidden.
                    return visible
                }
                ivOther.visibility = View.VISIBLE
                ivOther.setOnClickListener { onChatClick(model, clientSources, onClientChatClickListener, this@run) }
                ivOther.attachTouchExpander()
                return true
            }
        }

        return visible
    }

    /**
     * A tap on a row with hidden actions or no rights only shows a toast. Navigation happens only
     * for an id that is non-empty and not "1", and the model's lead list is cleared before
     * navigating.
     */
    private fun onContactClick(hideActions: Boolean, companyModel: CompanyModel) {
        if (hideActions || !rightsGranted) {
            ToastUtils.showToast(R.string.no_rights, itemView.context)
            return
        }
        if (!companyModel.id.isNullOrEmpty() && "1" != companyModel.id) {
            companyModel.leadModels?.clear()
            mainNavigator.navigateToContact(itemView.context, companyModel, companyModel.type, 1)
        }
    }

    private fun onPhoneClick(model: CompanyModel, supportFragmentManager: FragmentManager) {
        // The three click handlers differ only in the mode string; the chat handler also passes
        // the sources and the listener the dialog gets.
        val args = CompanyActionArgs(model.name, model, "PHONE")
        showChatSourceDialog(args, supportFragmentManager)
    }

    private fun onEmailClick(model: CompanyModel, supportFragmentManager: FragmentManager) {
        val args = CompanyActionArgs(model.name, model, "EMAIL")
        showChatSourceDialog(args, supportFragmentManager)
    }

    private fun onChatClick(model: CompanyModel,
                            clientSources: List<ClientSource>,
                            onClientChatClickListener: (ChatFilter) -> Unit,
                            supportFragmentManager: FragmentManager) {
        val args = CompanyActionArgs(model.name,
                model,
                "CHAT_SOURCES",
                clientSources,
                onClientChatClickListener)
        showChatSourceDialog(args, supportFragmentManager)
    }

    /**
     * Posted so that the rectangle is measured after layout; before layout, getHitRect would
     * return an empty rectangle.
     */
    private fun View.attachTouchExpander() {
        actionsContainer.post {
            expandTouchArea(this@attachTouchExpander)
        }
    }

    fun setContactClickListener(companyModel: CompanyModel, hideActions: Boolean) = itemView.setOnClickListener {
        onContactClick(hideActions, companyModel)
    }

    /**
     * getHitRect gives the icon's bounds in its parent's coordinates, which are then grown by
     * imagePadding. For example, (10,10,34,34) with a padding of 8 becomes (2,2,42,42). The
     * container holds a single delegate, so each call replaces the one set before it.
     */
    private fun expandTouchArea(view: View) {
        val rect = Rect()
        view.getHitRect(rect)
        rect.run {
            top -= imagePadding
            left -= imagePadding
            bottom += imagePadding
            right += imagePadding
        }
        actionsContainer.touchDelegate = TouchDelegate(rect, view)
    }

    /**
     * True when there are custom fields other than contacts, or messengers. bind uses it to show
     * or hide the custom-field container.
     */
    fun hasVisibleContent(companyModel: CompanyModel): Boolean = companyModel.customFieldsWithoutContacts.isNotEmpty() ||
            companyModel.messengers.isNotEmpty()
}
