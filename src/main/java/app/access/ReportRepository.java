package app.access;

import app.operationday.AccountInfo;
import app.state.OpenDayState;

import rx.Observable;
import rx.Single;

/**
 * The account's operation day: the day the user opened last (its opening time in seconds) and the
 * state the settings screen shows of it.
 */
public class ReportRepository {

    private AccountInfo lastOpenDay;

    public Observable<AccountInfo> openDay(long date) {
        return Observable.fromCallable(() -> lastOpenDay = new AccountInfo(String.valueOf(date)));
    }

    /**
     * The day opened last, again; none if no day was opened.
     */
    public Observable<AccountInfo> getLastOpenDay() {
        return Observable.defer(() -> lastOpenDay == null ? Observable.empty() : Observable.just(lastOpenDay));
    }

    /**
     * The opened day's date and opening time, both in seconds (0 when none).
     */
    public Single<OpenDayState> getOpenDayState() {
        return Single.fromCallable(() -> {
            long date = lastOpenDay == null ? 0 : Long.parseLong(lastOpenDay.getId());
            return new OpenDayState(date, date);
        });
    }
}
