package caltarex.reference;

/**
 * The object a TypedReference points at.
 */
public class Reference {
}
