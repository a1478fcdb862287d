package app.restrictions;

import app.operationday.OpenDayRestriction;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The account's operation-day restriction, one for the whole app (the root component hands it
 * out). Whoever learns the day's state sets it; the screens that show or enforce it read it or
 * observe its changes.
 */
public class AccountRestrictions {

    private final PublishSubject<OpenDayRestriction> changes = PublishSubject.create();
    private OpenDayRestriction restriction = OpenDayRestriction.NONE;

    public OpenDayRestriction getRestriction() {
        return restriction;
    }

    /**
     * A null state means the account keeps no working days.
     */
    public void setRestriction(OpenDayRestriction restriction) {
        this.restriction = restriction != null ? restriction : OpenDayRestriction.NONE;
        changes.onNext(this.restriction);
    }

    /**
     * True while the account keeps working days, whatever the day's state.
     */
    public boolean isActive() {
        return restriction != OpenDayRestriction.NONE;
    }

    /**
     * True while the app's features are closed: the day is closed, or has been open for more than
     * 24 hours.
     */
    public boolean isRestricted() {
        return isActive() && restriction != OpenDayRestriction.OPEN_DOWN_24_H;
    }

    /**
     * Emits the state each time it is set from now on; the state before is read with
     * getRestriction.
     */
    public Observable<OpenDayRestriction> toObservable() {
        return changes.asObservable();
    }
}
