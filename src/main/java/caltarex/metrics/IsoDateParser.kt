/*
 * Parses timestamps with a numeric zone offset such as +0000 and returns null below API 26. Text
 * that does not match the pattern throws DateTimeParseException.
 */
package caltarex.metrics

import android.os.Build

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object IsoDateParser {


    fun parse(isoDate: String): ZonedDateTime? {
        if (Build.VERSION.SDK_INT >= 26) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
            return ZonedDateTime.parse(isoDate, formatter)
        }
        return null

    }

}
