package caltarex.encoding

import java.security.MessageDigest

object KeyEncoder {

    /**
     * One-way: the SHA-256 of the key in hex, so logs can tell keys apart without showing them.
     */
    fun encode(key: String): String =
        MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
