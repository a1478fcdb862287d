package com.zalravo.prototype.presentation.modules.multiedit.tags_and_messages

import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import app.mvp.PresenterView
import app.tagspresenter.TagAndMessagePresenter
import app.tagspresenter.TagAndMessageView
import app.tagspresenter.TagsChoiceModel
import butterknife.ButterKnife
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment
import com.zalravo.prototype.presentation.di.ZalravoApp

/**
 * The multi-edit dialog that picks tags for the selected items: the tags of the entity type given
 * as the "type" argument, ticked in a list and confirmed with the button. The "start_key" argument
 * names the page the dialog opens on.
 */
class TagAndMessageDialogFragment :
    AbsLceDialogFragment<TagAndMessageDialogFragment.Component, TagsChoiceModel, TagAndMessageView>(),
    TagAndMessageView {

    /** Holds the dialog's presenter. */
    class Component(private val presenter: TagAndMessagePresenter) : PresenterView<TagAndMessagePresenter> {
        override fun getPresenter(): TagAndMessagePresenter = presenter
    }

    private var tagsList: ListView? = null
    private var confirm: Button? = null

    override fun getLayoutRes(): Int = R.layout.dialog_tags_choice

    override fun createComponent(): Component =
        Component(TagAndMessagePresenter(ZalravoApp.appComponent.tagsInteractor()))

    override fun bindViews(view: View) {
        ButterKnife.bind(this, view)
        tagsList = view.findViewById(R.id.tags_list)
        confirm = view.findViewById(R.id.tags_confirm)
    }

    override fun loadData() {
        component.presenter.loadTags(arguments?.getString("type"))
    }

    override fun setData(data: TagsChoiceModel) {
        super.setData(data)
        val list = tagsList ?: return
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_multiple_choice, data.tags.map { it.name })
        confirm?.setOnClickListener {
            val checked = list.checkedItemPositions
            val picked = data.tags.filterIndexed { index, _ -> checked.get(index) }
            component.presenter.onTagsConfirmed(picked)
        }
    }

    override fun onDestroy() {
        component.presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        /** Opens the dialog on its tags page. */
        const val START_KEY = "tags"
        const val TAGS_START_KEY = START_KEY
    }
}
