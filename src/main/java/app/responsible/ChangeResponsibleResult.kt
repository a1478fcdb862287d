package app.responsible

/**
 * The choice made in the change-responsible dialog: the chosen users' ids (the first is the new
 * responsible user) and the mode of the change.
 */
class ChangeResponsibleResult(val result: List<Any>, val mode: Int)
