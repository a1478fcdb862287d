/*
 * Holds a Gson-mapped percent, diff and color for one comparison, all kept as strings; toString
 * prints each one in quotes and prints an unset field as null.
 */
package app.dashboard.compare

import com.google.gson.annotations.SerializedName

class ComparePojo {
    @SerializedName("percent")
    private var percent: String? = null

    @SerializedName("diff")
    private var diff: String? = null

    @SerializedName("color")
    private var color: String? = null

    override fun toString(): String {
        return "ComparePojo{" +
                "percent='" + percent + '\'' +
                ", diff='" + diff + '\'' +
                ", color='" + color + '\'' +
                '}'
    }
}
