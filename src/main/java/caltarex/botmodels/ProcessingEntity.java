package caltarex.botmodels;

import java.io.Serializable;

/**
 * A template or sales bot the reply composer is about to send or start. The composer's view model
 * only holds it; its callers that read it are not in the build yet, so it has no members.
 */
public class ProcessingEntity implements Serializable {
}
