package app.report

import com.google.gson.annotations.SerializedName
import com.zalravo.prototype.data.pojo.restresponse.error.ResponseErrorEntity

/**
 * The answer to cancelling a merge: its report, whose results list what failed and whose items
 * hold the result of each element.
 */
class ReportResponse : ResponseErrorEntity() {

    @SerializedName("report")
    val report: Report = Report()

    class Report {
        @SerializedName("results")
        val results: List<Any>? = null

        @SerializedName("items")
        val items: List<ReportEntity.Result> = emptyList()
    }
}
