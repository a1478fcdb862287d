/*
 * Maps a SeekBar's continuous progress onto count discrete steps of stepSize units. Step changes
 * are reported live while dragging, and raw progress is reported on every change. When the finger
 * lifts, the thumb is animated to the centre of the current step, and indexChangedFinally fires if
 * the step differs from the last committed one. currentIndex holds the live step and lastCommitted
 * the last final report; both start at initIndex.
 */
package app.contact.actions;

import android.animation.ObjectAnimator;
import android.widget.SeekBar;

import app.seekbar.IndexedSeekListener;

public class SnapSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public IndexedSeekListener listener;
    public int stepSize;
    public int offset;
    public int lastCommitted;
    public int currentIndex;
    public int count;
    public boolean trackingTouch;

    public ObjectAnimator animator;

    public SnapSeekBarListener(IndexedSeekListener listener, int stepSize, int offset, int initIndex, int count) {
        this.listener = listener;
        this.stepSize = stepSize;
        this.offset = offset;
        this.lastCommitted = initIndex;
        this.currentIndex = initIndex;
        this.count = count;
    }

    /**
     * Stops a snap animation that may still be running; before the first release animator is null
     * and nothing happens.
     */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (stepSize == 0) return;
            // Example: with stepSize 10 and offset 0, progress 37 gives index 3, while progress
            // 120 with count 10 gives 12, clamped to 9. A zero stepSize returns early, which
            // avoids dividing by zero.
            int indexUn = (progress + offset) / stepSize;
            int index = indexUn >= count ? count - 1 : indexUn;
            if (index != currentIndex) {
                currentIndex = index;
                if (listener != null) {
                    listener.indexChanged(index);
                }
            }
            if (listener != null) {
                listener.progressChanged(progress);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Snap the thumb to the middle of the current step
        animator = ObjectAnimator.ofInt(seekBar, "progress", seekBar.getProgress(), (currentIndex + 1) * stepSize - stepSize / 2 - offset);
        // With stepSize 10, offset 0 and index 3, the target is 4*10 - 5 - 0 = 35, the middle of
        // 30..39; the 10 ms duration makes the snap nearly instant.
        animator.setDuration(10);
        animator.start();
        // Only a step that differs from the last committed one is reported, so releasing again on
        // the same step reports nothing.
        if (lastCommitted != currentIndex) {
            lastCommitted = currentIndex;
            listener.indexChangedFinally(lastCommitted);
            trackingTouch = false;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        trackingTouch = true;
    }

}
