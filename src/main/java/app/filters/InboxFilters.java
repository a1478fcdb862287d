package app.filters;

import app.filtermodel.FiltersContainer2;

import app.chat.icons.ResourceUtils;
import app.fields.CustomFilter;
import app.filtering.multiselect.AvailableValueFilter;
import app.filtering.multiselect.DashboardItem;
import app.filtermodel.Filter;
import app.segments.Segment;

import com.zalravo.prototype.presentation.models.tags.TagModel;

import common.presets.InboxPreset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The filters of one inbox list ("INBOX", "NOTIFICATIONS", "NOTIFICATIONS_CENTER", "TALKS",
 * "TEAM_CHATS"): the presets the server gives, in their order, and the user's own filter with the
 * account's tags and segments to choose from.
 */
public class InboxFilters extends FiltersContainer2 {

    public static final String TAGS_URL_CODE = "filter[tags]";
    public static final String SEGMENTS_URL_CODE = "filter[segments]";

    public String filteredType;

    public InboxFilters(String filteredType) {
        super(Collections.emptyList(), new CustomFilter("", new LinkedHashMap<>()));
        this.filteredType = filteredType;
    }

    public String getFilteredType() {
        return filteredType;
    }

    /** The server's presets in their order; the one applied before stays applied if it is still there. */
    public void setCustomInboxPresets(List<InboxPreset> inboxPresets) {
        List<InboxPreset> sorted = new ArrayList<>(inboxPresets);
        Collections.sort(sorted, Comparator.comparingInt(InboxPreset::getSort));
        String appliedName = currentFilter == null || currentFilter == customFilter ? null : currentFilter.getName();
        presets.clear();
        Filter applied = null;
        for (InboxPreset preset : sorted) {
            if (preset.getFilter() == null) {
                continue;
            }
            presets.add(preset.getFilter());
            if (appliedName != null && appliedName.equals(preset.getFilter().getName())) {
                applied = preset.getFilter();
            }
        }
        if (currentFilter != customFilter) {
            setCurrentFilter(applied != null ? applied : presets.isEmpty() ? customFilter : presets.get(0));
        }
    }

    /** The talks list's presets, which come with its first page. */
    public void setCustomTalksPresets(List<InboxPreset> talksPresets) {
        if (talksPresets != null) {
            setCustomInboxPresets(talksPresets);
        }
    }

    /** The account's tags become the values of the tags field. */
    public void setTags(List<TagModel> tags) {
        List<DashboardItem> values = new ArrayList<>();
        for (TagModel tag : tags) {
            values.add(new DashboardItem(0, tag.getName(), tag.getId()));
        }
        setValues(ResourceUtils.getFilterFieldNames().get(4), TAGS_URL_CODE, values);
    }

    /** The account's segments become the values of the segments field. */
    public void setSegments(List<Segment> segments) {
        List<DashboardItem> values = new ArrayList<>();
        for (Segment segment : segments) {
            values.add(new DashboardItem(0, segment.getName(), String.valueOf(segment.getId())));
        }
        setValues(ResourceUtils.getFilterFieldNames().get(5), SEGMENTS_URL_CODE, values);
    }

    private void setValues(String name, String urlCode, List<DashboardItem> values) {
        Object field = customFilter.getFilterFieldsMap().get(urlCode);
        if (field instanceof AvailableValueFilter) {
            ((AvailableValueFilter) field).setAvailableValue(values);
        } else {
            addField(new AvailableValueFilter(name, urlCode, values));
        }
    }
}
