/*
 * Single-select state: one replaceable chosen entry from statesList.
 */
package app.partner

data class PartnerSingleStringState(
    var selectedState: String,
    override val statesList: List<String>
): PartnerStatesState(statesList)
