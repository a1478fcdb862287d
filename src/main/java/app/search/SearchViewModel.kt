package app.search

import caltarex.network.SearchRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import caltarex.zi0.e
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

/**
 * The search sheet's state: a query is searched through the search repository, a cleared query
 * clears the results, and a tapped entity is handed to the given action (the operation-day
 * report adds it), after which the sheet closes.
 */
class SearchViewModel(
    private val searchRepository: SearchRepository,
    private val onClick: (typeName: String, id: String) -> e<*>
) : ViewModel() {

    private val actions = PublishSubject.create<SearchAction>()
    private val states = MutableLiveData<SearchState>()
    private val subscription: Subscription = actions
        .switchMap { action ->
            val state: rx.Observable<SearchState> = when (action) {
                is SearchAction.Query -> searchRepository.loadEntity(action.query)
                    .map<SearchState> { SearchState.Success(it) }
                is SearchAction.QueryCleared -> rx.Observable.just(SearchState.Clear)
                is SearchAction.Click -> onClick(action.typeName ?: "", action.id)
                    .last()
                    .map<SearchState> { SearchState.Dismiss }
            }
            state.subscribeOn(Schedulers.io())
                .onErrorReturn { SearchState.Error(it.message) }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ states.setValue(it) }, { it.printStackTrace() })

    fun getActions(): PublishSubject<SearchAction> = actions

    fun getStates(): MutableLiveData<SearchState> = states

    override fun onCleared() {
        subscription.unsubscribe()
    }
}
