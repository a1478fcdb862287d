package app.report

/**
 * The report of an action on several notes (a merge or its cancel).
 */
class ReportEntity {

    /**
     * The result of the action on one element. Callers hand it on and read none of its fields, so
     * it has none.
     */
    class Result
}
