/*
 * Loads the account's users from UsersRepository for the current query and publishes them as
 * UserItems, each marked from a shared set of selected ids. search and deleteUser both end in
 * load, which uses the stored query, so a reload after a deletion keeps the search.
 * toggleSelection rebuilds the published list from that set and publishes the set's size.
 */
package app.adduser

import androidx.lifecycle.LiveData
import app.chat.icons.ErrorEventLiveData
import app.login.LoginInteractor
import app.network.rx.RxTransformers
import app.useritems.UserItem
import app.users.UsersRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.obviren.mobile.R
import com.zalravo.prototype.data.pojo.restresponse.account.UserPojoV4

/**
 * The account's users from the server, searched by a query, with the selection of the list's
 * multi-edit mode and the deletion of a user (whose entities pass to another user).
 */
class UsersViewModel(private val usersRepository: UsersRepository,
                     private val loginInteractor: LoginInteractor) : ViewModel() {
    private val usersLiveData: MutableLiveData<List<UserItem>> = MutableLiveData()
    private val selectionLiveData: MutableLiveData<Int> = MutableLiveData()
    private val selectedIds: MutableSet<String> = LinkedHashSet()
    private var query: String = ""
    /**
     * Counts load calls. Each load keeps its own number, and its success callback publishes only
     * while that number is still the latest, so an older search's answer cannot replace a newer
     * one's.
     */
    private var loadGeneration: Int = 0
    var isSelectionMode: Boolean = false

    val users: LiveData<List<UserItem>>
        get() = usersLiveData
    val selectionCount: LiveData<Int>
        get() = selectionLiveData
    val errors: ErrorEventLiveData<UsersError> = ErrorEventLiveData()

    init {
        // The first list is fetched at construction, with the empty query.
        load()
    }

    fun search(query: String) {
        this.query = query
        load()
    }

    private fun load() {
        val generation = ++loadGeneration
        usersRepository.getUsers(query)
            .q(io.reactivex.schedulers.Schedulers.io())
            .b(RxTransformers.applyReAuth(loginInteractor))
            .k(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .o({ users -> if (generation == loadGeneration) usersLiveData.setValue(users.map { toItem(it) }) },
                { errors.setValue(UsersError(false, null, it.message, R.string.error_general_description)) })
    }

    /**
     * Reads selectedIds, so items from a reload keep the selection made before it.
     */
    private fun toItem(user: UserPojoV4) = UserItem(user.id, user.name, user.email, selectedIds.contains(user.id))

    fun toggleSelection(user: UserItem) {
        // remove returns false when the id was absent, so one call flips it. With {a, b} selected,
        // toggling b leaves {a} and publishes a count of 1.
        if (!selectedIds.remove(user.id)) {
            selectedIds.add(user.id)
        }
        usersLiveData.setValue(usersLiveData.value?.map { it.copy(isSelected = selectedIds.contains(it.id)) })
        selectionLiveData.setValue(selectedIds.size)
    }

    fun getUsersWithoutDeleted(id: String): MutableList<UserItem> =
        usersLiveData.value?.filter { it.id != id }?.toMutableList() ?: ArrayList()

    fun deleteUser(user: UserItem, responsible: UserItem) {
        usersRepository.deleteUser(user.id, responsible.id)
            .q(io.reactivex.schedulers.Schedulers.io())
            .b(RxTransformers.applyReAuth(loginInteractor))
            .k(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .o({ load() }, { errors.setValue(UsersError(false, null, it.message, R.string.error_general_description)) })
    }
}
