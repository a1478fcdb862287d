/*
 * Multi-select state: a replaceable list of chosen entries from statesList.
 */
package app.partner

data class PartnerMultiStringState(
    var selectedStates: List<String>,

    override val statesList: List<String>
): PartnerStatesState(statesList)
