/*
 * Holds the operation-day report screen's state and sends its requests through OperationDayApi.
 * setDayDate and setEndTime must be called before loadReport, because the request reads both
 * fields. Results reach the screen through the summary and reportItems LiveData, set on the main
 * thread. Adding or deleting entries reloads the report once the server answers. Closing the day
 * stores the state the server returns in AccountRestrictions.
 */
package app.operationday;

import android.text.TextUtils;

import app.chat.icons.DateUtils2;
import app.report.ReportItemDetail;
import app.restrictions.AccountRestrictions;
import androidx.paging.PagingData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import caltarex.timer.Report;
import caltarex.timer.ReportItem;
import caltarex.zi0.e;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The operation-day report's state: the day (its date and end, in seconds), the rest and end time
 * the user edits, the summary and the entries the server reports for the day, and the changes made
 * to them.
 */
public class OperationDayViewModel extends ViewModel {

    private final OperationDayApi api;
    private final AccountRestrictions restrictions;
    private final MutableLiveData<Report> summary = new MutableLiveData<>();
    private final MutableLiveData<PagingData<ReportItem>> reportItems = new MutableLiveData<>();
    /**
     * Sent as date_from by loadReport and as date by closeDay. It also becomes the id of the
     * AccountInfo that closeDay emits.
     */
    private long dayDate;
    /**
     * Only loadReport reads this, as date_to. closeDay sends the end time passed to it, not this
     * field.
     */
    private long endTime;
    private long restTime;
    private boolean endTimeEdited;
    private boolean restTimeEdited;
    /**
     * The report request in flight. It is replaced by each loadReport and unsubscribed by the next
     * one or by onCleared.
     */
    private Subscription loading;

    public OperationDayViewModel(OperationDayApi api, AccountRestrictions restrictions) {
        this.api = api;
        this.restrictions = restrictions;
    }

    public MutableLiveData<Report> getSummary() {
        return summary;
    }

    public MutableLiveData<PagingData<ReportItem>> getReportItems() {
        return reportItems;
    }

    /**
     * Loads the day's summary and entries from its date to its end; the entries end with the row
     * that adds one.
     */
    public void loadReport() {
        // Cancels the earlier load so a slower, older answer cannot overwrite the values of a
        // newer one.
        if (loading != null) {
            loading.unsubscribe();
        }
        // Runs the request on the io scheduler and handles the answer on the main thread, which
        // LiveData.setValue requires. A failure is only printed, and both LiveData keep their
        // previous values.
        loading = api.getReport(dayDate, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    List<ReportItem> items = new ArrayList<>();
                    if (answer.items != null) {
                        for (EntityItem item : answer.items) {
                            // An entry with duration 0 gets an empty duration text instead of a
                            // formatted one. An entry with any other duration gets
                            // DateUtils2.formatDuration of that value.
                            items.add(new ReportItem.Entry(item.id, item.entityId, item.entityType, item.name,
                                    item.duration, item.duration == 0L ? "" : DateUtils2.formatDuration(item.duration),
                                    item.timerData));
                        }
                    }
                    // Appended even when items is null or empty, so the list always holds at least
                    // this add row, and it is always last.
                    items.add(ReportItem.Add.INSTANCE);
                    // A missing summary is replaced by an empty Report, so observers are never
                    // handed null from a successful load.
                    summary.setValue(answer.summary != null ? answer.summary : new Report());
                    reportItems.setValue(PagingData.from(items));
                }, Throwable::printStackTrace);
    }

    public void updateSummary(Report report) {
        summary.setValue(report);
    }

    public e<ReportItemDetail> loadItemDetail(long id) {
        return api.getItemDetail(id);
    }

    /**
     * The record id goes in the path. The body carries only entity id, type and duration, with id,
     * name and timer left null. Unlike addItem, this does not reload the report.
     */
    public e<EntityItem> changeItemTime(String entityId, String entityTypeName, long duration, long recordId) {
        EntityItem item = new EntityItem();
        item.entityId = entityId;
        item.entityType = entityTypeName;
        item.duration = duration;
        return api.changeItem(recordId, item);
    }

    /**
     * Adds an entity to the day's report and loads the report again.
     */
    public e<EntityItem> addItem(String entityTypeName, String entityId) {
        EntityItem item = new EntityItem();
        item.entityId = entityId;
        item.entityType = entityTypeName;
        // The reload runs in doOnNext, so it happens only when the added item is emitted. An error
        // skips it.
        return e.wrap(api.addItem(item).doOnNext(added -> loadReport()));
    }

    public void deleteItems(List<String> ids) {
        // The ids are joined with commas, so ["3", "7"] becomes "3,7". The subscription is not
        // kept, so onCleared does not cancel this request or its reload.
        api.deleteItems(TextUtils.join(",", ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> loadReport(), Throwable::printStackTrace);
    }

    public e<AccountInfo> closeDay(long endTime) {
        // The returned state is stored in restrictions before the answer is mapped. The emitted
        // AccountInfo carries dayDate as text, so 1000 becomes "1000".
        return e.wrap(api.closeDay(dayDate, endTime).doOnNext(day -> restrictions.setRestriction(day.state))
                .map(answer -> new AccountInfo(String.valueOf(dayDate))));
    }

    public long getDayDate() {
        return dayDate;
    }

    public void setDayDate(long dayDate) {
        this.dayDate = dayDate;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getRestTime() {
        return restTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public boolean isEndTimeEdited() {
        return endTimeEdited;
    }

    public void setEndTimeEdited(boolean endTimeEdited) {
        this.endTimeEdited = endTimeEdited;
    }

    public boolean isRestTimeEdited() {
        return restTimeEdited;
    }

    public void setRestTimeEdited(boolean restTimeEdited) {
        this.restTimeEdited = restTimeEdited;
    }

    @Override
    protected void onCleared() {
        // Stops a pending load when the view model is cleared, so its answer never reaches the
        // LiveData afterwards.
        if (loading != null) {
            loading.unsubscribe();
        }
    }
}
