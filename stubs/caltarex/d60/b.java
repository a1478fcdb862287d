// Stands for Glide's com.bumptech.glide.request.transition.Transition (minified name; no minified members are called).
package caltarex.d60;

import com.bumptech.glide.request.transition.Transition;

public interface b<R> extends Transition<R> {

    static <R> b<R> of(Transition<R> transition) {
        if (transition == null || transition instanceof b) return (b<R>) transition;
        return transition::transition;
    }
}
