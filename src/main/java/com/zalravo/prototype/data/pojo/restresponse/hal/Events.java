package com.zalravo.prototype.data.pojo.restresponse.hal;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel.SuperLogDetailViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The embedded content of an event feed page: its events.
 */
public class Events {

    @SerializedName("events")
    private List<SuperLogDetailViewModel> events = new ArrayList<>();

    public List<SuperLogDetailViewModel> getEvents() {
        return events;
    }
}
