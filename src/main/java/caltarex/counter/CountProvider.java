/*
 * Supplies, on request, a map from string keys to integer counts.
 */
package caltarex.counter;

import java.util.HashMap;

public interface CountProvider {
    HashMap<String, Integer> counts();
}
