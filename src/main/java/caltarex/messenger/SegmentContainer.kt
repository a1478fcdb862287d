/*
 * Serializable contract exposing a replaceable segment list and a read-only list of strings.
 */
package caltarex.messenger

import app.segments.Segment
import java.io.Serializable

interface SegmentContainer : Serializable {
    var segments: List<Segment>

    val segmentsAsStrings: List<String>
}
