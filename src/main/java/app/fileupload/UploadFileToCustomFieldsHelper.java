package app.fileupload;

import android.net.Uri;
import android.util.Base64;

import app.api.ApiResult;
import app.picker.ChosenFileSourceType;

import com.google.gson.JsonObject;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.zalravo.prototype.data.util.RetrofitApiFactory;
import com.zalravo.prototype.presentation.di.ZalravoApp;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Uploads a file picked for a file custom field of a saved entity, so that it becomes the field's
 * value. The upload action names where the file goes ("action_upload_in_catalog": a catalog
 * element's field).
 */
@Singleton
public class UploadFileToCustomFieldsHelper {

    private final CustomFieldFilesApi api;

    @Inject
    public UploadFileToCustomFieldsHelper(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(CustomFieldFilesApi.class);
    }

    /**
     * The file is read when the upload is subscribed to; a file that can't be read ends it with the
     * IOException.
     */
    public Observable<ApiResult> uploadFile(ChosenFile file, String entityId, String elementId, String fieldId, String action) {
        return Observable.defer(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("name", file.getDisplayName());
            body.addProperty("size", file.getSize());
            body.addProperty("action", action);
            try {
                body.addProperty("content", Base64.encodeToString(read(file), Base64.NO_WRAP));
            } catch (IOException e) {
                return Observable.error(e);
            }
            return api.uploadFile(entityId, elementId, fieldId, body);
        });
    }

    private static byte[] read(ChosenFile file) throws IOException {
        try (InputStream in = file.getSourceStreamEnum() == ChosenFileSourceType.FROM_RESOLVER
                ? ZalravoApp.getAppContext().getContentResolver().openInputStream(Uri.parse(file.getResolverUri()))
                : new FileInputStream(file.getOriginalPath())) {
            if (in == null) {
                throw new IOException("Cannot open " + file.getDisplayName());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
