package app.scroll2;

/**
 * Common face of the scroller wrappers; positions are read through getCurrentX and getCurrentY.
 */
public abstract class ScrollerBase {

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                               int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrentX();

    public abstract int getCurrentY();

    public abstract boolean isFinished();

    /**
     * Advances the positions; false when nothing is left to compute. Wrappers whose scroller can
     * compute its offset override this.
     */
    public boolean computeScrollOffset() {
        return false;
    }
}
