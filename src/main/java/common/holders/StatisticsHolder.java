package common.holders;

import com.zalravo.prototype.presentation.modules.card.model.StatisticModel;

/**
 * A model holding the catalog statistics of its entity.
 */
public interface StatisticsHolder {

    StatisticModel getStatisticModel();
}
