// Stand-in for the Yandex Lens performance metrics service that YaLensMetricRepositoryImpl posts to (not served
// here): the metrics sent are kept in memory and sent nowhere.
package caltarex.yalens.network;

import app.metrics.Metric;

import java.util.ArrayList;
import java.util.List;

public final class KeptMetricRepository implements MetricRepository {

    public final List<Metric> sent = new ArrayList<>();

    @Override
    public void sendMetric(String url, Metric metric) {
        sent.add(metric);
    }
}
