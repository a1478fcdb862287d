package app.status;

/**
 * Carries status changes made elsewhere to the pipelines; the pipeline presenters are handed it, no
 * caller in the build posts or reads on it yet, so it has no members.
 */
public class ChangeStatusBus {
}
