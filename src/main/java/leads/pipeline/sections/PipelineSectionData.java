package leads.pipeline.sections;

import app.filters.PipelineFilters;

/**
 * The drawer's content: the pipeline filters it lists.
 */
public class PipelineSectionData implements SectionData {

    private final PipelineFilters filters;

    public PipelineSectionData(PipelineFilters filters) {
        this.filters = filters;
    }

    public PipelineFilters getFilters() {
        return filters;
    }
}
