/*
 * Slides two views sideways together with one AnimatorSet, keeping the current set and a running
 * flag in fields. slideOut moves both views right by their own widths after startDelay; resetViews
 * then hides them and puts them back at translation 0. slideIn shows them, shifts them one width
 * to the right and animates them back to 0, calling onSlideShown at the end. Each entry point
 * returns early if either view is null and cancels a running set before building a new one, so
 * only the latest set keeps running.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideAnimationHelper {

    /**
     * Null until the first slide, which is why every cancel on it is guarded by running.
     */
    public AnimatorSet animatorSet;
    public View firstView;
    public View secondView;
    public long startDelay;
    public long duration;
    public boolean running;

    public SlideAnimationHelper(View firstView, View secondView, long startDelay, long duration) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.startDelay = startDelay;
        this.duration = duration;
    }

    public AnimatorSet createSlideAnimatorSet(final View ent, final View entTwo, boolean slideIn) {
        // Given one value, ofFloat animates from the property's current value to that target, so a
        // slide-out begins wherever the view sits. Widths are read now, so a 300-pixel-wide view
        // ends at translationX 300, and a view with no width yet stays put.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ent, "translationX", slideIn ? 0 : ent.getWidth());
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(entTwo, "translationX", slideIn ? 0 : entTwo.getWidth());

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setDuration(duration);
        // Only slide-out waits for startDelay; slide-in always starts at once.
        if (!slideIn) {
            animatorSet.setStartDelay(startDelay);
        }

        return animatorSet;
    }

    public void slideOut() {
        if (firstView == null || secondView == null) return;

        if (running) {
            // Cancelling runs the old set's listener, so the views are reset or onSlideShown is
            // called before the new set is built.
            animatorSet.cancel();
        }

        animatorSet = createSlideAnimatorSet(firstView, secondView, false);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                resetViews(firstView, secondView);
                running = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetViews(firstView, secondView);
                running = false;
            }
        });

        animatorSet.start();
        running = true;
    }

    /**
     * Restoring translation after hiding leaves both views invisible at their rest position, which
     * is the state slideIn checks for.
     */
    public void resetViews(View firstView, View secondView) {
        firstView.setVisibility(View.INVISIBLE);
        secondView.setVisibility(View.INVISIBLE);
        firstView.setTranslationX(0);
        secondView.setTranslationX(0);
    }

    public void slideIn() {
        if (firstView == null || secondView == null) return;

        if (running) animatorSet.cancel();

        // A slideIn that interrupts a slideOut finds both views INVISIBLE here, because the cancel
        // ran resetViews. If both are already visible, nothing happens and running stays false.
        if (firstView.getVisibility() == View.INVISIBLE
                || secondView.getVisibility() == View.INVISIBLE) {
            firstView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.VISIBLE);
            // Moves each view one width to the right so the set can bring it back to 0.
            firstView.setTranslationX(firstView.getWidth());
            secondView.setTranslationX(secondView.getWidth());

            animatorSet = createSlideAnimatorSet(firstView, secondView, true);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    onSlideShown(firstView, secondView);
                    running = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onSlideShown(firstView, secondView);
                    running = false;
                }
            });

            animatorSet.start();
            running = true;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Empty by default; a subclass can override it to react when a slide-in ends or is cancelled.
     */
    public void onSlideShown(View firstView, View secondView) {

    }

    /**
     * Affects only sets created after this call, since createSlideAnimatorSet reads the field when
     * it builds one.
     */
    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }
}
