/*
 * Ties one pipeline id to the PreferencesResponse that carries its settings.
 */
package leads.pipeline.preferences;

/**
 * The display preferences of one pipeline.
 */
public class PipelinePreferences {

    private final String pipelineId;
    /**
     * Kept as given; this class neither reads nor checks it.
     */
    private final PreferencesResponse data;

    public PipelinePreferences(String pipelineId, PreferencesResponse data) {
        this.pipelineId = pipelineId;
        this.data = data;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public PreferencesResponse getData() {
        return data;
    }
}
