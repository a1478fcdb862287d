/*
 * Extends CustomerData with segment ids and unlink data, which Gson writes as segments_id and
 * unlink.
 */
package caltarex.entity.patch

import app.unlink.UnlinkData
import com.google.gson.annotations.SerializedName

open class PatchBase : CustomerData() {

    @SerializedName("segments_id")
    var segmentsUpdate: List<Int>? = ArrayList()

    @SerializedName("unlink")
    var unlink: UnlinkData? = UnlinkData()
}
