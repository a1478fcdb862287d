package app.paths;

import android.content.Context;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Where the app keeps its own files. basePath is the folder of saved screen states, ending with a
 * separator, so a storage name appended to it names a file inside.
 */
@Singleton
public class PathManager {

    private final String basePath;

    @Inject
    public PathManager(Context context) {
        File folder = new File(context.getFilesDir(), "view_states");
        folder.mkdirs();
        basePath = folder.getAbsolutePath() + File.separator;
    }

    public String getBasePath() {
        return basePath;
    }
}
