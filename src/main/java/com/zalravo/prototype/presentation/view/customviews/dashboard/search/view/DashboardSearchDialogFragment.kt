package com.zalravo.prototype.presentation.view.customviews.dashboard.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.obviren.mobile.R

/**
 * The dashboard's search, shown over the dashboard: a search line. The dashboard removes it once
 * its data has loaded again.
 */
class DashboardSearchDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dashboard_search_dialog, container, false)

    companion object {
        val tag: String = DashboardSearchDialogFragment::class.java.simpleName

        fun create(): DashboardSearchDialogFragment = DashboardSearchDialogFragment()
    }
}
