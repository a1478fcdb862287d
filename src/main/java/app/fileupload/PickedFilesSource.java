package app.fileupload;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The files picked for the file fields of the screen being edited, keyed by field id, kept until
 * they are uploaded with the saved entity.
 */
@Singleton
public class PickedFilesSource {

    private final Map<String, ChosenFile> pickedFiles = new LinkedHashMap<>();

    @Inject
    public PickedFilesSource() {
    }

    public Map<String, ChosenFile> getPickedFiles() {
        return pickedFiles;
    }
}
