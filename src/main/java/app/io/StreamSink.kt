/*
 * Describes a closeable, flushable sink that takes bytes from an okio Buffer along with a byte
 * count and exposes an okio Timeout.
 */
package app.io

import okio.Buffer
import okio.Timeout
import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface StreamSink : Closeable, Flushable {
    @Throws(IOException::class)
    fun write(source: Buffer?, byteCount: Long)

    @Throws(IOException::class)
    override fun close()

    @Throws(IOException::class)
    override fun flush()

    fun timeout(): Timeout
}
