package app.pipeline;

import app.account.AccountRepository;
import app.dashboard.filters.FilterDashboardController;
import app.filtermodel.Filter;
import app.filtermodel.FilterField;
import app.login.LoginInteractor;
import app.multiactions.MultiactionsInteractor;
import app.status.ChangeStatusBus;
import app.strategy.PipelineStrategy;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The state a pipeline keeps between loads: the last strategy pushed to its view (which carries the
 * columns), the applied filter, and the services its loads go through.
 */
public abstract class BasePipelinePresenter<T> {

    protected final AccountRepository accountCurrentInteractor;
    protected final MultiactionsInteractor multiactionsInteractor;
    protected final LoginInteractor loginInteractor;
    protected final FilterDashboardController filterService;
    protected final ChangeStatusBus changeStatusObservable;

    protected final FilterHolder filterHolder = new FilterHolder();
    protected final StrategyHolder strategyHolder = new StrategyHolder();
    protected PipelineStrategy<T> strategy;
    /** When set, the next loadPipeline hands out the pipeline as it is, without loading. */
    protected boolean useCachedPipeline;

    private final BehaviorSubject<PipelineStrategy<T>> strategies = BehaviorSubject.create();

    public BasePipelinePresenter(AccountRepository accountCurrentInteractor, MultiactionsInteractor multiactionsInteractor,
                                 LoginInteractor loginInteractor, FilterDashboardController filterService,
                                 ChangeStatusBus changeStatusObservable) {
        this.accountCurrentInteractor = accountCurrentInteractor;
        this.multiactionsInteractor = multiactionsInteractor;
        this.loginInteractor = loginInteractor;
        this.filterService = filterService;
        this.changeStatusObservable = changeStatusObservable;
    }

    public PipelineStrategy<T> getLastStrategyValue() {
        return strategies.getValue();
    }

    public void pushStrategy(PipelineStrategy<T> strategy) {
        strategies.onNext(strategy);
    }

    /**
     * The last strategy pushed, then every one pushed after it.
     */
    public Observable<PipelineStrategy<T>> getPipelineObservable() {
        return strategies.asObservable();
    }

    public void setUseCachedPipeline(boolean useCachedPipeline) {
        this.useCachedPipeline = useCachedPipeline;
    }

    /**
     * The applied filter and the key of the preset it came from.
     */
    public static class FilterHolder {

        private String filterKey;
        private Filter currentFilter;

        public String getFilterKey() {
            return filterKey;
        }

        public void setFilterKey(String filterKey) {
            this.filterKey = filterKey;
        }

        public Filter getCurrentFilter() {
            return currentFilter;
        }

        public void setCurrentFilter(Filter currentFilter) {
            this.currentFilter = currentFilter;
        }

        /**
         * The value of the filter's status field, or null when it has none or nothing is chosen.
         */
        public String getStatusesParam() {
            if (currentFilter != null) {
                for (FilterField field : currentFilter.getFilterFields()) {
                    if (field.getUrlCode() != null && field.getUrlCode().contains("status") && field.isFiltered()) {
                        return field.getAsString();
                    }
                }
            }
            return null;
        }
    }

    public class StrategyHolder {

        public PipelineStrategy<T> getStrategy() {
            return getLastStrategyValue();
        }
    }
}
