package app.operationday;

/**
 * A screen whose list can switch to selecting several rows; its rows ask it whether it does now.
 */
public interface MultiSelectable {
    boolean isMultiSelectMode();
}
