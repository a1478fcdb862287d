/*
 * Keeps one app-wide Boolean stream: publish pushes a value into it, and getValueStream returns
 * that same subject to subscribers.
 */
package caltarex.customfields

import caltarex.rj0.b
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ToggleState @Inject constructor() {

    private val valueSubject: b<Boolean> = b.i1()

    private val flagSubject: b<Boolean> = b.i1()

    fun getValueStream(): b<Boolean> = valueSubject

    fun publish(value: Boolean) {
        valueSubject.onNext(value)
    }

}
