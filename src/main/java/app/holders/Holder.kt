/*
 * Open generic base type with no members, extended by ObjectHolder.
 */
package app.holders

open class Holder<T>
