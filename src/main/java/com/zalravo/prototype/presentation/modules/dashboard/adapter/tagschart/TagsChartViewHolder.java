/*
 * Shows up to five tags as a horizontal bar chart on the dashboard. The constructor binds the
 * views through ButterKnife and sets up a static chart: no touch, zoom or highlight, no legend,
 * and hidden value-axis labels starting at zero. bind builds the tag list, using five placeholder
 * bars when it is empty, sorts it by value, turns it into bar entries and labels, and sets the
 * data. hasAnimated lets only the first bind on this holder play the long grow-in animation.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.tagschart;

import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import app.chat.icons.ResourceUtils;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import app.dashboard.BaseDashboardViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagsChartViewHolder extends BaseDashboardViewHolder {

    @BindView(R.id.dashboard_tags_chart_chart)
    public HorizontalBarChart mChart;

    @BindView(R.id.placeholder)
    public View placeholder;
    /**
     * Set by the first bind and reset nowhere in this class, so it lasts for the life of this
     * holder even when it is reused for other positions.
     */
    public boolean hasAnimated;

    public XAxis xAxis;
    public YAxis leftAxis;
    public YAxis rightAxis;

    public TagsChartViewHolder(View view) {
        super(view);

        // Must come before any use of mChart or placeholder, since those fields stay null until
        // the binding fills them.
        ButterKnife.bind(this, view);

        // Extra offsets are left, top, right and bottom in pixels, read from dimension resources
        // so the spacing follows screen density.
        mChart.setExtraOffsets(view.getContext().getResources().getDimensionPixelSize(R.dimen.margin4dp), view.getContext().getResources().getDimensionPixelSize(R.dimen.margin12dp), view.getContext().getResources().getDimensionPixelSize(R.dimen.margin10dp), view.getContext().getResources().getDimensionPixelSize(R.dimen.zero));
        mChart.setMinOffset(4f);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setDescription("");
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setHighlightPerTapEnabled(false);
        // With touch and per-tap highlighting off, the chart is display only, so the selection
        // listener below gets no taps to react to.
        mChart.setTouchEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setDrawGridBackground(false);
        xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(ZalravoApp.primaryTypeface);
        xAxis.setTextSize(12f);
        leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTypeface(ZalravoApp.primaryTypeface);
        leftAxis.setTextColor(Color.GRAY);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        // A fixed minimum of zero makes every bar grow from the origin rather than from the
        // smallest value in the data.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setTextSize(10f);

        rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(ZalravoApp.primaryTypeface);
        rightAxis.setTextColor(Color.GRAY);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        // The right axis repeats the left axis settings, so both value scales start at zero and
        // draw no labels.
        rightAxis.setAxisMinValue(0f);
        rightAxis.setTextSize(10f);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onNothingSelected() {

            }

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight h) {

            }
        });

        mChart.getLegend().setEnabled(false);
    }

    @Override
    public void bind(Object o) {
        super.bind(o);

        DashboardModel model = this.dashboardModel;
        // Hidden first so a reused holder drops a placeholder shown by an earlier bind; only the
        // empty branch below shows it again.
        placeholder.setVisibility(View.GONE);

        List<TagModel> tagsCopy = new ArrayList<>();
        // size is the number of bars drawn; the padding, placeholder and entry loops all stop at
        // it.
        int size = 5;

        // A non-empty list of at most five is padded with blank tags valued -1 up to five entries,
        // for example two tags get three blanks; -1 sorts below any non-negative value.
        if (tagsCopy.size() > 0) {
            if(tagsCopy.size() < size + 1) {
                for(int i = tagsCopy.size(); i < size; i++) {
                    TagModel tag = new TagModel();
                    tag.setName("");
                    tag.setValue("-1");
                    tagsCopy.add(tag);
                }
            }

        } else {
            placeholder.setVisibility(View.VISIBLE);
            // Placeholder bars with growing values
            for(int i = 0, count = 5; i < size; i++, count += i*5) {
                TagModel tag = new TagModel();
                tag.setName(". . . . ");
                tag.setValue(String.valueOf(count));
                tagsCopy.add(tag);
            }
        }

        // Sorts descending by numeric value, since the comparator returns rhs minus lhs. Every
        // value must parse as an int, or Integer.valueOf throws NumberFormatException.
        Collections.sort(tagsCopy, (lhs, rhs) -> -Integer.valueOf(lhs.getValue()) + Integer.valueOf(rhs.getValue()));

        ArrayList<BarEntry> valsComp1 = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        // Entries and labels are inserted at index 0, so both lists end up reversed. The largest
        // value (i = 0) gets x index 4 and the smallest gets x index 0, and each list stays
        // ordered by x index; with the placeholders the entries run 5, 10, 20, 35, 55 from index
        // 0.
        for (int i = 0; i < tagsCopy.size() & i < size; i++) {
            // Labels longer than nine characters are cut to nine plus an ellipsis; the placeholder
            // label ". . . . " has eight and passes unchanged.
            labels.add(0, truncateLabel(tagsCopy.get(i).getName(), 9));
            valsComp1.add(0, new BarEntry(Integer.valueOf(tagsCopy.get(i).getValue()), (size - 1)-i));
        }

        com.github.mikephil.charting.data.BarDataSet set1 = new com.github.mikephil.charting.data.BarDataSet(valsComp1, "");

        set1.setColor(itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        dataSets.add(set1);

        BarLineScatterCandleBubbleData data = new com.github.mikephil.charting.data.BarData(labels, dataSets);
        data.setValueTextSize(16f);

        // Values show as whole numbers because the float is cast to int, so 35.0 prints as 35.
        data.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> String.valueOf((int)value));
        data.setValueTypeface(ZalravoApp.secondaryTypeface);
        set1.setBarSpacePercent(40f);
        mChart.setData(data);

        // Only the first bind on this holder grows the bars over 1500 ms; later binds use a 1 ms
        // animation, which shows the new data almost at once.
        if(!hasAnimated) {
            mChart.animateY(1500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInCubic);
            hasAnimated = true;
        } else {
            mChart.animateY(1, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInCubic);
        }

    }

    /**
     * Keeps the first maxLength characters and appends ResourceUtils.ELLIPSIS when name is longer;
     * with 9, "Marketing2024" becomes "Marketing" plus the ellipsis. A null name throws a
     * NullPointerException at length().
     */
    public final String truncateLabel(String name, int maxLength) {
        String result = name;
        if(name.length() > maxLength) {
            StringBuilder builder = new StringBuilder(name);
            builder.replace(maxLength, name.length(), "").append(ResourceUtils.ELLIPSIS);
            result = builder.toString();
        }
        return result;
    }
}
