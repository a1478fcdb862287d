package app.access;

import app.operationday.AccountInfo;
import app.operationday.OperationDayApi;
import app.restrictions.AccountRestrictions;
import app.state.OpenDayState;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

import rx.Observable;
import rx.Single;

/**
 * The account's operation day, as the server keeps it: the day the user opened last (its opening
 * time in seconds) and the state the settings screen shows of it. Each answer about the day sets
 * the account's restriction.
 */
public class ReportRepository {

    private final OperationDayApi api;
    private final AccountRestrictions restrictions;

    public ReportRepository(RetrofitApiFactory apiFactory, AccountRestrictions restrictions) {
        this.api = apiFactory.build(OperationDayApi.class);
        this.restrictions = restrictions;
    }

    public Observable<AccountInfo> openDay(long date) {
        return api.openDay(date).doOnNext(day -> restrictions.setRestriction(day.state)).map(day -> new AccountInfo(String.valueOf(day.date)));
    }

    /**
     * The day opened last, again; none if no day was opened.
     */
    public Observable<AccountInfo> getLastOpenDay() {
        return api.getLastOpenDay().doOnNext(day -> restrictions.setRestriction(day.state)).filter(day -> day.date > 0).map(day -> new AccountInfo(String.valueOf(day.date)));
    }

    /**
     * The opened day's date and opening time, both in seconds (0 when none).
     */
    public Single<OpenDayState> getOpenDayState() {
        return api.getLastOpenDay().map(day -> new OpenDayState(day.date, day.date)).toSingle();
    }
}
