/*
 * Turns a PipelinesInfo into the pipeline-switch section: it hands every pipeline and the shown
 * pipeline id to the PipelineFilters, then wraps those filters in a Section headed by the shown
 * pipeline's name.
 */
package leads.pipeline.builders;

import app.filters.PipelineFilters;

import leads.pipeline.model.PipelinesInfo;
import leads.pipeline.sections.PipelineSectionData;
import leads.pipeline.sections.Section;

/**
 * Builds the drawer that switches pipelines: the account's pipelines as filters, the shown one
 * selected.
 */
public class DrawerBuilder {

    private final PipelinesInfo data;
    private final PipelineFilters filters;

    public DrawerBuilder(PipelinesInfo data, PipelineFilters filters) {
        this.data = data;
        this.filters = filters;
    }

    /**
     * Returns null when either the data or the filters are missing.
     */
    public Section build() {
        if (data == null || filters == null) {
            return null;
        }
        filters.setPipelines(data.getPipelines().values(), data.getPipelineId());
        // The title is empty when the shown id is not a key of the pipelines map, so the header
        // still gets text.
        String title = data.getPipelines().get(data.getPipelineId()) == null ? ""
                : data.getPipelines().get(data.getPipelineId()).getName();
        return new Section("pipelines", new Section.Header(title, 0, null), new PipelineSectionData(filters));
    }
}
