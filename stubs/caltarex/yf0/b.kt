// Minified name of kotlin.Function (base of the function types), as the app calls it; is a kotlin.Function.
package caltarex.yf0

interface b<out R> : Function<R>
