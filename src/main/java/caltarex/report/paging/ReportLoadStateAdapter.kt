package caltarex.report.paging

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.zalravo.prototype.presentation.modules.operationday.paging.ReportLoadStateViewHolder

/**
 * The operation-day report's footer: a progress row while more of the report loads.
 */
class ReportLoadStateAdapter : LoadStateAdapter<ReportLoadStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ReportLoadStateViewHolder =
        ReportLoadStateViewHolder.create(parent)

    override fun onBindViewHolder(holder: ReportLoadStateViewHolder, loadState: LoadState) {
        holder.updateLoadState(loadState)
    }
}
