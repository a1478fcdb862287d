/*
 * Every view call goes through a nullable reference, so results arriving after detachView are
 * dropped. The entity type comes from onCreate's persistent state or from loadTags, and each load
 * joins one subscription set that onDestroy clears.
 */
package app.tagspresenter

import android.os.Bundle
import app.errors.EmptyResultException
import app.network.rx.RxTransformers
import app.presenter.BasePresenter2
import app.tags.TagEntity
import app.tags.TagsInteractor
import app.tagsresult.TagsResult
import app.view.BaseView

/**
 * Presenter of the tags dialog: loads the tags of the entity type given in the dialog's arguments
 * ("type") and hands the picked ones to the dialog's host as a TagsResult.
 */
class TagAndMessagePresenter(private val tagsInteractor: TagsInteractor) : BasePresenter2<TagAndMessageView> {

    fun interface OnTagsResultListener {
        fun onTagsResult(result: TagsResult)
    }

    private var view: TagAndMessageView? = null
    private var onTagsResultListener: OnTagsResultListener? = null
    private val subscriptions = rx.subscriptions.CompositeSubscription()
    private var entityType: String? = null

    override fun attachView(view: TagAndMessageView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun onDestroy() {
        subscriptions.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: Bundle?) {
        // Only persistentState is read; a null bundle leaves the type null.
        entityType = persistentState?.getString("type")
    }

    fun setOnTagsResultListener(listener: OnTagsResultListener?) {
        onTagsResultListener = listener
    }

    /** An entity type with no tags shows an empty list. */
    fun loadTags(type: String?) {
        if (type != null) {
            entityType = type
        }
        // A null argument keeps the earlier type; with no type at all, nothing loads and no
        // loading state is shown.
        val tagsType = entityType ?: return
        view?.showLoading()
        subscriptions.add(tagsInteractor.getTags(tagsType)
            .i(RxTransformers.applySchedulers())
            .z0({ tags -> showTags(tags) }, { throwable ->
                if (throwable is EmptyResultException) {
                    showTags(emptyList())
                } else {
                    view?.showError(BaseView.ErrorType.GENERAL)
                }
            }))
    }

    private fun showTags(tags: List<TagEntity>) {
        view?.setData(TagsChoiceModel(tags))
        view?.showContent()
    }

    fun onTagsConfirmed(tags: List<TagEntity>) {
        // The listener is called before the view finishes; with no listener, the picked tags are
        // dropped but the dialog still closes.
        onTagsResultListener?.onTagsResult(TagsResult(tags))
        view?.finish()
    }
}
