package app.multiactions;

/**
 * Actions on many list entries at once; the pipelines are handed it, and no caller in the build
 * runs an action through it yet, so it has no members.
 */
public class MultiactionsInteractor {
}
