// Minified name of kotlinx.coroutines.flow.Flow, as the app calls it; is a Flow.
package caltarex.yg0

import kotlinx.coroutines.flow.Flow

interface f<out T> : Flow<T>
