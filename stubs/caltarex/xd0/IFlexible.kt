// Stands for FlexibleAdapter's eu.davidea.flexibleadapter.items.IFlexible under its unminified name, as some Kotlin callers
// name it: the same type as the minified caltarex.xd0.e.
package caltarex.xd0

typealias IFlexible<VH> = e<VH>
