// Minified name of kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt, the superclass of the
// first commit's cg0.c (IntrinsicsKt); nothing calls it, so it has no members.
package caltarex.cg0

open class b
