// Minified name of kotlinx.coroutines.reactive.FlowSubscription, as the app calls it; hands on to FlowSubscription.
package caltarex.ch0

import caltarex.bg0.g
import caltarex.yg0.f
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.reactive.FlowSubscription
import org.reactivestreams.Subscription

@OptIn(InternalCoroutinesApi::class)
class c<T>(flow: f<T>, subscriber: caltarex.ui0.b<in T>, context: g) :
    Subscription by FlowSubscription(flow, subscriber, context)
