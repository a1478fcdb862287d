package app.storage;

import app.api.ApiResult;
import app.attachments.FileAttachmentItem;
import caltarex.zi0.e;
import com.zalravo.prototype.data.pojo.restresponse.hal.Files;
import com.zalravo.prototype.data.util.RetrofitApiFactory;
import java.util.List;
import javax.inject.Inject;
import javax.inject.Singleton;
import kotlin.jvm.functions.Function1;

/**
 * The account's file storage: pages of its files, deleting one, and opening an upload session for
 * a new one.
 */
@Singleton
public class Navigator {

    private final FilesApi api;

    @Inject
    public Navigator(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(FilesApi.class);
    }

    public e<Files> loadFiles(int page, String query) {
        return api.getFiles(page, query).X(answer -> answer.getEmbedded() != null ? answer.getEmbedded() : new Files());
    }

    public e<okhttp3.ResponseBody> deleteFile(String uuid, String entityId, String entityType) {
        return api.deleteFile(uuid);
    }

    /**
     * The files to attach to the entity are confirmed as they are: nothing here asks about them.
     */
    public void confirmAttachments(String entityId, String entityType, List<FileAttachmentItem> items,
                                   Function1<Boolean, Void> onConfirmed, Function1<Boolean, Void> onDeclined) {
        onConfirmed.invoke(true);
    }

    /**
     * Opens an upload session for the file (name, size in bytes, MIME type); the entity it is
     * attached to is not named for the account's own storage.
     */
    public e<ApiResult> createUpload(String fileName, long size, String mimeType, String entityId, String entityType, String fieldId) {
        FilesApi.SessionRequest request = new FilesApi.SessionRequest();
        request.fileName = fileName;
        request.fileSize = size;
        request.contentType = mimeType;
        return api.createSession(request);
    }
}
