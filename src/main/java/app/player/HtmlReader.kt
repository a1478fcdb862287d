/*
 * Reads a whole stream as UTF-8 and joins its lines with \n, dropping any trailing newline. use
 * closes the stream, and read failures become RuntimeException.
 */
package app.player

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

public fun readHtmlText(inputStream: InputStream): String {
    return inputStream.use {
        try {
            val bufferedReader = BufferedReader(InputStreamReader(it, "utf-8"))
            return bufferedReader.lineSequence().joinToString("\n")
        } catch (e: Exception) {
            throw RuntimeException("Can't parse HTML file.")
        }
    }
}
