/*
 * Titled row carrying an index and a total, with equality and hashing that add both numbers to the
 * inherited title comparison.
 */
package app.helpcenter.resources.model

class CounterItem(
        title: String,
        val index: Int,
        val total: Int
) : TitleItem(title) {

    override fun equals(other: Any?): Boolean {
        // Two counters with the same title but different positions stay unequal.
        return other is CounterItem && super.equals(other) && other.total == total && other.index == index
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + index
        result = 31 * result + total
        return result
    }
}
