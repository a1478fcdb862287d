package app.host;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Root of the app's activities: hosts their fragments and dialogs, and closes the screen when its
 * container view is swiped to the right from the swipe area.
 */
public abstract class HostActivity extends AppCompatActivity {

    /**
     * A swipe past this share of the screen width closes the screen.
     */
    private static final float SWIPE_CLOSE_FRACTION = 0.3f;

    private boolean interceptTouchEnabled = true;
    private boolean uiBlocked;
    private boolean swiping;
    private boolean swipeTracking;
    private float downRawX;
    private float downRawY;

    /**
     * The fragment manager that the screen's dialogs and pickers are shown with.
     */
    public FragmentManager supportManager() {
        return getSupportFragmentManager();
    }

    /**
     * The view moved by swipe-back; null turns swipe-back off.
     */
    public View getContainerView() {
        return null;
    }

    /**
     * Whether a swipe that starts at (x, y) may move the screen.
     */
    public boolean canSwipeBack(float x, float y) {
        return true;
    }

    /**
     * Called when the container was swiped far enough; returning true closes the screen.
     */
    public boolean onSwipeBack(float x, float y) {
        return false;
    }

    /**
     * A swipe may start only this close to the left edge.
     */
    public boolean isInSwipeArea(float rawX) {
        return rawX < getScreenSize().x / 10f;
    }

    public Point getScreenSize() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public void setInterceptTouchEnabled(boolean enableInterceptTouch) {
        interceptTouchEnabled = enableInterceptTouch;
    }

    public boolean isInterceptTouchEnabled() {
        return interceptTouchEnabled;
    }

    /**
     * While blocked, every touch is swallowed before it reaches the views.
     */
    public void setUiBlocked(boolean blocked) {
        uiBlocked = blocked;
    }

    public boolean isUiBlocked() {
        return uiBlocked;
    }

    public FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (uiBlocked) {
            return true;
        }
        if (handleSwipe(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean handleSwipe(MotionEvent ev) {
        View container = getContainerView();
        if (container == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                swipeTracking = interceptTouchEnabled && isInSwipeArea(ev.getRawX()) && canSwipeBack(ev.getX(), ev.getY());
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!swipeTracking) {
                    return false;
                }
                float dx = ev.getRawX() - downRawX;
                if (!swiping) {
                    int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                    if (Math.abs(ev.getRawY() - downRawY) > slop) {
                        swipeTracking = false;
                        return false;
                    }
                    if (dx <= slop) {
                        return false;
                    }
                    swiping = true;
                    // the views below stop getting this gesture
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                container.setTranslationX(Math.max(0f, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    swipeTracking = false;
                    return false;
                }
                swiping = false;
                swipeTracking = false;
                boolean farEnough = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && container.getTranslationX() > getScreenSize().x * SWIPE_CLOSE_FRACTION;
                if (farEnough && onSwipeBack(ev.getX(), ev.getY())) {
                    finish();
                } else {
                    container.animate().translationX(0f).start();
                }
                return true;
            default:
                return swiping;
        }
    }

    /**
     * The view that messages shown over the screen (snackbars) sit above; null puts them at the
     * bottom of the screen.
     */
    public View getAnchorView() {
        return null;
    }
}
