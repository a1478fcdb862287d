package app.events

import caltarex.providers.CardEvent
import caltarex.zi0.e as Observable

/**
 * The bus one card's parts share: card events (a section picked, a catalog opened ...), the
 * users online in the card as the socket reports them, and how many other users are online, which
 * the part that counted them passes on to the rest. Each stream gives what is posted from the
 * moment it is observed.
 */
class CardEventBus {

    private val events = caltarex.rj0.b.i1<CardEvent>()
    private val usersInCard = caltarex.rj0.b.i1<UsersInCardEvent>()
    private val usersOnlineCount = caltarex.rj0.b.i1<Int>()

    fun post(event: CardEvent) {
        events.onNext(event)
    }

    fun observe(): Observable<CardEvent> = events

    /**
     * Called with each socket message that lists the users in a card.
     */
    fun postUsersInCard(event: UsersInCardEvent) {
        usersInCard.onNext(event)
    }

    fun observeUsersInCard(): Observable<UsersInCardEvent> = usersInCard

    /**
     * The users online in the card besides the current one, after the socket message event; the
     * card's other parts get their number.
     */
    fun sendOnlineUsers(event: String, onlineUsers: List<String>) {
        usersOnlineCount.onNext(onlineUsers.size)
    }

    fun observeUsersOnlineCount(): Observable<Int> = usersOnlineCount
}
