/*
 * Two kinds, NUMERIC and TIME; the enum carries no other data.
 */
package caltarex.metrics

enum class ValueKind {
    NUMERIC, TIME
}
