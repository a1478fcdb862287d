/*
 * Holder specialised to Any that adds no members of its own.
 */
package app.holders

class ObjectHolder : Holder<Any>()
