/*
 * Sends metrics without blocking the caller. Each sendMetric launches a coroutine on
 * Dispatchers.IO, logs the metric, and posts it as a MetricRequest through YaLensApi. Any
 * exception is logged wrapped in YaLensSendMetricFailedException.
 */
package caltarex.yalens.network

import android.util.Log
import app.chat.icons.Logger
import app.metrics.Metric
import app.metrics.MetricRequest
import com.zalravo.prototype.presentation.util.yalens.exceptions.YaLensSendMetricFailedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class YaLensMetricRepositoryImpl(val api: YaLensApi) : MetricRepository {

    /**
     * SupervisorJob keeps one failed send from cancelling the scope and the sends that follow.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun sendMetric(url: String, metric: Metric) {
        scope.launch {
            Log.d("YaLens", "YaLensMetricRepositoryImpl:sendMetric:METRIC FOR SENDING: ${metric.toString()}")
            try {
                api.sendMetric(url, MetricRequest(metric = metric))
            } catch (ex: Exception) {
                Logger.logError(YaLensSendMetricFailedException(ex))
                ex.printStackTrace()
            }
        }
    }
}
