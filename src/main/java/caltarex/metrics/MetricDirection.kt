/*
 * Each constant carries its raw string, which toString returns unchanged.
 */
package caltarex.metrics

enum class MetricDirection(val rawValue: String) {
    LowerIsBetter("LOWER_IS_BETTER"), HigherIsBetter("HIGHER_IS_BETTER");

    override fun toString(): String {
        return rawValue
    }
}
