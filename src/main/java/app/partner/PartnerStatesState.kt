/*
 * Sealed base for option-list states; subclasses add the current selection.
 */
package app.partner

sealed class PartnerStatesState(
   open val statesList: List<String>
)
