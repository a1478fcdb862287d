package com.zalravo.prototype.data.repository.notification;

import app.segments.Segment;

import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.util.List;

/**
 * Gives the account's tags and segments that the inbox filters offer. Named by AppComponent.
 */
public interface FilterTagsSegmentsFetching {

    caltarex.zi0.e<List<TagModel>> getTagsList();

    caltarex.zi0.e<List<Segment>> getSegmentsList();
}
