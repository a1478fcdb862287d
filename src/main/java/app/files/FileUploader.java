package app.files;

import android.text.TextUtils;

import app.attachments.FileAttachmentItem;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Checks the picked files before the entity they belong to is saved and the files uploaded.
 */
public class FileUploader {

    /**
     * A file passes when it has a name and is not empty. onLoading gets true when the check starts
     * and false when it ends; then onChecked gets whether every file passed (true with no files).
     */
    public void checkFiles(String chatId, String entityType, List<FileAttachmentItem> files,
                           Function1<? super Boolean, Void> onChecked, Function1<? super Boolean, Void> onLoading) {
        onLoading.invoke(true);
        boolean valid = true;
        for (FileAttachmentItem file : files) {
            if (TextUtils.isEmpty(file.getName()) || file.getSize() <= 0) {
                valid = false;
            }
        }
        onLoading.invoke(false);
        onChecked.invoke(valid);
    }
}
