/*
 * Lead status record mapped from JSON by Gson. Its value equality covers id, name, hexColor,
 * editable and sort only, so pipelineId, pipelineName and type are ignored by equals and hashCode.
 */
package app.lead.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class LeadStatus : Serializable {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("hexColor")
    var hexColor: String? = null
    @SerializedName("editable")
    var editable: String? = null
    @SerializedName("pipeline_id")
    var pipelineId: String? = null
    @SerializedName("pipelineName")
    var pipelineName: String? = null
    @SerializedName("sort")
    var sort: Int = 0
    @SerializedName("type")
    var type: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a LeadStatus even
        // with identical fields. This check also rejects null, so the !! below cannot throw.
        if (javaClass != other?.javaClass) {
            return false
        }
        val status = other as LeadStatus?

        if (id != status!!.id) {
            return false
        }
        if (name != status.name) {
            return false
        }
        if (hexColor != status.hexColor) {
            return false
        }
        if (editable != status.editable) {
            return false
        }
        return sort == status.sort
    }

    /**
     * Combines the same five fields as equals with the 31 multiplier, so equal statuses hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (hexColor?.hashCode() ?: 0)
        result = 31 * result + (if (editable != null) editable!!.hashCode() else 0)
        result = 31 * result + sort
        return result
    }

    /**
     * Labels itself LeadStatusEntity and omits pipelineName and type.
     */
    override fun toString(): String {
        return "LeadStatusEntity{" +
                "id='" + id + '\''.toString() +
                ", name='" + name + '\''.toString() +
                ", hexColor='" + hexColor + '\''.toString() +
                ", editable='" + editable + '\''.toString() +
                ", pipelineId='" + pipelineId + '\''.toString() +
                ", sort='" + sort + '\''.toString() +
                '}'.toString()
    }
}
