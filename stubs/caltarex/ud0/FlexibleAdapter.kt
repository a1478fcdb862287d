// Stands for FlexibleAdapter's eu.davidea.flexibleadapter.FlexibleAdapter under its unminified name, as some Kotlin callers
// name it: the same class as the minified caltarex.ud0.b (its members and listeners are there).
package caltarex.ud0

typealias FlexibleAdapter<T> = b<T>
