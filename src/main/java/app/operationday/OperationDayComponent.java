package app.operationday;

import com.zalravo.prototype.presentation.modules.operationday.ReportFragment;

/**
 * The operation-day report's injection: its view models' factory, the main navigator and the
 * account's operation-day restriction.
 */
public interface OperationDayComponent {
    void inject(ReportFragment fragment);
}
