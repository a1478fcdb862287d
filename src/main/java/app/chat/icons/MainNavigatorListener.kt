package app.chat.icons

import rx.Observable
import rx.subjects.PublishSubject

/**
 * App-wide channel from screens inside the main screen (the dashboard) to the main navigator: a
 * screen asks for a section of the main tab bar to be opened, the main screen listens and opens it.
 */
class MainNavigatorListener {

    private val sections = PublishSubject.create<Int>()

    /** Asks the main navigator to open this section (the tab id, e.g. 1 leads, 3 contacts). */
    fun openSection(section: Int) {
        sections.onNext(section)
    }

    /** The sections asked for, for the main screen to open. */
    fun sectionRequests(): Observable<Int> = sections
}
