package app.operationday;

/**
 * Whether a report row shows its detail (EXPANDED) or only its summary line (COLLAPSED).
 */
public enum ExpandState {
    COLLAPSED,
    EXPANDED
}
