package caltarex.messenger

import caltarex.segment.Segment
import java.io.Serializable

interface SegmentContainer : Serializable {
    var segments: List<Segment>

    /**
     * Read-only string form of segments, separate from the reassignable list.
     */
    val segmentsAsStrings: List<String>
}
