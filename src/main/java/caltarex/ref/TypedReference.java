/*
 * Pairs a Reference target with a string label, both public and mutable.
 */
package caltarex.ref;

import caltarex.reference.Reference;

public class TypedReference {
    public Reference target;
    public String label;

    public Reference getTarget() {
        return target;
    }

    public String getLabel() {
        return label;
    }
}
