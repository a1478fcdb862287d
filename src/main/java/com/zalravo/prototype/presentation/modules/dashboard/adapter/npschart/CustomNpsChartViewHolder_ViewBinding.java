/*
 * Binds the NPS chart widget on top of the parent chart binding: it stores two NpsChartView
 * instances, a horizontal line and twelve text labels on the holder. The labels form positive,
 * neutral and negative groups of percentage, count and description, plus the chart count and two
 * hint labels.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.npschart;

import android.view.View;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetChartViewHolder_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.dashboard.NpsChartView;
import com.obviren.mobile.R;

public final class CustomNpsChartViewHolder_ViewBinding extends DashboardCustomWidgetChartViewHolder_ViewBinding {
    public CustomNpsChartViewHolder holder;

    public CustomNpsChartViewHolder_ViewBinding(CustomNpsChartViewHolder target, View source) {
        super(target, source);
        this.holder = target;
        // chart and mockChart are separate NpsChartView instances with their own ids; both are
        // required, so the layout must contain each.
        target.chart = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_chart_view, "field 'chart'", NpsChartView.class);
        target.positivePercentage = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_positive_percentage, "field 'positivePercentage'", TextView.class);
        target.positiveCount = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_positive_count, "field 'positiveCount'", TextView.class);
        target.neutralPercentage = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_neutral_percentage, "field 'neutralPercentage'", TextView.class);
        target.neutralCount = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_neutral_count, "field 'neutralCount'", TextView.class);
        target.negativePercentage = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_negative_percentage, "field 'negativePercentage'", TextView.class);
        target.negativeCount = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_negative_count, "field 'negativeCount'", TextView.class);
        target.chartCount = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_chart_count, "field 'chartCount'", TextView.class);
        // Descriptions are looked up in the order positive, negative, neutral, unlike the groups
        // above; the order only changes which missing id is reported first.
        target.positiveDescription = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_positive_description, "field 'positiveDescription'", TextView.class);
        target.negativeDescription = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_negative_description, "field 'negativeDescription'", TextView.class);
        target.neutralDescription = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_neutral_description, "field 'neutralDescription'", TextView.class);
        target.mockChart = Utils.findRequiredViewAsType(source, R.id.mock_dashboard_nps_chart_view, "field 'mockChart'", NpsChartView.class);
        target.lineHorizontal = Utils.findRequiredView(source, R.id.view_line, "field 'lineHorizontal'");
        // npsHint comes from the chart_count_title id and reviewHint from reviews_hint, so the
        // field names do not match their ids.
        target.npsHint = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_chart_count_title, "field 'npsHint'", TextView.class);
        target.reviewHint = Utils.findRequiredViewAsType(source, R.id.dashboard_nps_reviews_hint, "field 'reviewHint'", TextView.class);
    }
}
