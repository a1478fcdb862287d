package app.listeners;

/**
 * What a dashboard widget asks of its presenter: reload its data, or open the section that lists
 * what it counts.
 */
public enum ModelActionType {
    RELOAD,
    NAVIGATE
}
