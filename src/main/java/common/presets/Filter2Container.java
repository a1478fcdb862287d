package common.presets;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The inbox lists' presets as the server gives them.
 */
public class Filter2Container {

    @SerializedName("presets")
    public List<InboxPreset> presets = new ArrayList<>();

    public List<InboxPreset> getPresets() {
        return presets;
    }

    public void setPresets(List<InboxPreset> presets) {
        this.presets = presets;
    }
}
