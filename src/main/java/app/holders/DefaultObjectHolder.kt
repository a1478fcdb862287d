package app.holders

import app.core.BaseHolder

/**
 * Holder over Any built on BaseHolder with null and zero constructor arguments.
 */
class DefaultObjectHolder protected constructor() : BaseHolder<Any>(null, 0, null, null)
