/*
 * An Exception subclass that carries only a message and no cause.
 */
package com.zalravo.prototype.presentation.util

class InitIndexException(message: String) : Exception(message)
