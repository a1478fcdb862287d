/*
 * Declares a single callback that receives an UploadActionModel for a feed event.
 */
package app.feed;

import app.upload.UploadActionModel;

public interface FeedListener {
    void onFeedEvent(UploadActionModel uploadActionModel);
}
