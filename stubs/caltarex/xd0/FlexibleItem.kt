// Stands for FlexibleAdapter's eu.davidea.flexibleadapter.items.AbstractFlexibleItem under the name one Kotlin caller gives
// it: the same class as the minified caltarex.xd0.a.
package caltarex.xd0

typealias FlexibleItem<VH> = a<VH>
