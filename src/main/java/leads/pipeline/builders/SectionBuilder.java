/*
 * Builds and refreshes a board column. build() picks the header title and colour from the pipeline
 * and status ids, creates an empty LeadsSection, copies the click listeners onto it and hands it
 * to update(). update() rebuilds the rows from the leads stored under the section's id, then
 * copies the loaded state and the total into the section and its header.
 */
package leads.pipeline.builders;

import android.util.Pair;

import app.listeners.ClickListener;
import app.listeners.LongClickListener;
import caltarex.mediaplayer.ItemHeader;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

import java.util.ArrayList;
import java.util.List;

import leads.pipeline.items.LeadItemAction;
import leads.pipeline.model.PipelineStatus;
import leads.pipeline.model.PipelineStatusInfo;
import leads.pipeline.model.PipelinesInfo;
import leads.pipeline.sections.LeadsSection;
import leads.pipeline.sections.LeadsSectionData;
import leads.pipeline.sections.Section;

/**
 * Builds a status column from the board's data: its header (status name, colour, lead count) and
 * its lead rows; update() refills a column with the leads loaded since.
 */
public class SectionBuilder {

    /**
     * Set only by the full constructor; build() reads it, and so does update() through its own
     * parameter.
     */
    private PipelinesInfo data;
    private String pipelineId;
    private String statusId;
    private int type;
    public ClickListener<LeadItemAction> clickListener;
    public LongClickListener<LeadItemAction> longClickListener;
    public ItemHeader mediaListener;

    /**
     * Leaves data null, so an instance made this way can only call update(), which takes its data
     * as an argument.
     */
    public SectionBuilder() {
    }

    public SectionBuilder(PipelinesInfo data, String pipelineId, String statusId, int type, Pair<Integer, Integer> position,
                          ClickListener<LeadItemAction> clickListener, LongClickListener<LeadItemAction> longClickListener,
                          ItemHeader mediaListener) {
        this.data = data;
        this.pipelineId = pipelineId;
        this.statusId = statusId;
        this.type = type;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.mediaListener = mediaListener;
    }

    /**
     * The title falls back in steps. For "all" it is the pipeline's name, or "all" when the
     * pipeline is unknown. For a known status it is the status name, and the colour comes with it.
     * Otherwise the raw status id is the title and the colour is null.
     */
    public Section build() {
        String title = statusId;
        String color = null;
        PipelineStatusInfo pipeline = data.getPipelines().get(pipelineId);
        if ("all".equals(statusId)) {
            title = pipeline == null ? statusId : pipeline.getName();
        } else if (pipeline != null && pipeline.getStatuses().get(statusId) != null) {
            PipelineStatus status = pipeline.getStatuses().get(statusId);
            title = status.getName();
            color = status.getColor();
        }
        // The section starts with an empty lead list and a count of 0, then update() fills both.
        LeadsSection section = new LeadsSection(pipelineId, statusId, new Section.Header(title, type, color),
                new LeadsSectionData(new ArrayList<>(), 0));
        section.clickListener = clickListener;
        section.longClickListener = longClickListener;
        section.mediaListener = mediaListener;
        update(section, data, pipelineId);
        return section;
    }

    /**
     * Reads the leads, total and loaded state keyed by section.getId(), and builds a new LeadItem
     * list each time rather than changing the old rows.
     */
    public void update(LeadsSection section, PipelinesInfo data, String pipelineId) {
        List<LeadItem> items = new ArrayList<>();
        for (BaseLeadModel lead : data.getLeads(section.getId())) {
            items.add(new LeadItem(lead));
        }
        LeadsSectionData content = section.getContentData();
        content.setLeads(items);
        // Content state 2 when the column is fully loaded, otherwise 1.
        content.setContentState(data.isFullyLoaded(section.getId()) ? 2 : 1);
        section.setFullyLoaded(data.isFullyLoaded(section.getId()));
        // getTotal falls back to the loaded count when no total was set. For example, with 5 leads
        // loaded and no total, the section and its header both show 5.
        section.setTotalCount(data.getTotal(section.getId()));
        section.getHeaderViewModel().setCount(data.getTotal(section.getId()));
    }
}
