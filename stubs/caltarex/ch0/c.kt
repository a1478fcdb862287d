// Minified name of kotlinx.coroutines.reactive.FlowSubscription, as the app calls it; hands on to FlowSubscription.
package caltarex.ch0

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.reactive.FlowSubscription
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

@OptIn(InternalCoroutinesApi::class)
class c<T>(flow: Flow<T>, subscriber: Subscriber<in T>, context: CoroutineContext) :
    Subscription by FlowSubscription(flow, subscriber, context)
