/*
 * Fades one view out to INVISIBLE or back in by animating its alpha. The current animator and a
 * running flag are kept in shared fields. hide() and show() each cancel a running animation first;
 * that animation's listener then applies its final state and clears the flag before the new
 * animator is built and started and the flag is set again. show() animates only when the view is
 * not already VISIBLE. The onShown hook runs when a fade-in ends or is cancelled.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeAnimationHelper {

    public View view;
    public long duration;
    /**
     * True from start until a listener sees the animation end or cancel. It guards the cancel
     * calls, since animator is null before the first hide or show.
     */
    public boolean running;
    public ObjectAnimator animator;

    public FadeAnimationHelper(View view, long duration) {
        this.view = view;
        this.duration = duration;
    }

    public void hide() {
        if (view == null) return;

        if (running) {
            // Cancelling runs the old listener, so a cancelled fade-out still leaves the view
            // INVISIBLE and a cancelled fade-in still calls onShown.
            animator.cancel();
        }

        animator = createFadeOutAnimator(view);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                makeInvisible(view);
                running = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                makeInvisible(view);
                running = false;
            }
        });

        animator.start();
        running = true;
    }

    public void show() {
        if (view == null) return;

        if (running) {
            animator.cancel();
        }

        // When show interrupts a hide, the cancel above has already made the view INVISIBLE, so
        // this check passes and the fade-in runs from alpha 0.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);

            if (running) {
                animator.cancel();
            }

            animator = createFadeInAnimator(view);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    onShown(view);
                    running = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onShown(view);
                    running = false;
                }
            });

            animator.start();
            running = true;
        }
    }

    public ObjectAnimator createFadeOutAnimator(View ent) {
        // Always starts from full alpha whatever the current value, so hiding during a fade-in
        // jumps to 1.0 before fading to 0 over duration milliseconds.
        return ObjectAnimator.ofFloat(ent, "alpha", 1.0f, 0.0f).setDuration(duration);
    }

    public ObjectAnimator createFadeInAnimator(View ent) {
        return ObjectAnimator.ofFloat(ent, "alpha", 0.0f, 1.0f).setDuration(duration);
    }

    public void makeInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Empty by default; a subclass can override it to act once a fade-in finishes or is cut short.
     */
    public void onShown(View view) {

    }
}
