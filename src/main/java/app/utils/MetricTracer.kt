package app.utils

import android.os.SystemClock
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Named traces of a screen opening: a trace starts at a moment, and each stage of it records how
 * long after the trace's start it began. Starting a trace again starts it afresh.
 */
object MetricTracer {

    private val traceStarts = ConcurrentHashMap<String, Long>()
    private val stageOffsets = ConcurrentHashMap<String, ConcurrentHashMap<String, Long>>()

    @JvmStatic
    fun startTrace(trace: String) {
        traceStarts[trace] = SystemClock.elapsedRealtime()
        stageOffsets[trace] = ConcurrentHashMap()
    }

    /**
     * A stage of a trace that was never started is not recorded.
     */
    @JvmStatic
    fun startStage(trace: String, stage: String) {
        val start = traceStarts[trace] ?: return
        val offset = SystemClock.elapsedRealtime() - start
        stageOffsets[trace]?.put(stage, offset)
        Log.d("METRIC_TRACER", "$trace:$stage:$offset")
    }

    /**
     * The stages recorded for a trace, each with its offset in milliseconds from the trace's start.
     */
    @JvmStatic
    fun getStages(trace: String): Map<String, Long> = stageOffsets[trace]?.toMap() ?: emptyMap()
}
