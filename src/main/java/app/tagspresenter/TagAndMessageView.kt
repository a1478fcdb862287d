package app.tagspresenter

import app.view.BaseView

/**
 * The tags dialog: shows the tags to pick and closes once they are confirmed.
 */
interface TagAndMessageView : BaseView<TagsChoiceModel> {
    fun finish()
}
