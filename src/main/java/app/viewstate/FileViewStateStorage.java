package app.viewstate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A ViewStateStorage in one file, written with Java serialization. A state that can't be read
 * back (a missing file, or one written by another version of the app) counts as none.
 */
public class FileViewStateStorage implements ViewStateStorage {

    private final File file;

    public FileViewStateStorage(String path) {
        file = new File(path);
    }

    @Override
    public synchronized void save(Serializable state) {
        if (state == null) {
            clear();
            return;
        }
        File folder = file.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(state);
        } catch (IOException e) {
            file.delete();
        }
    }

    @Override
    public synchronized Serializable restore() {
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    @Override
    public synchronized void clear() {
        file.delete();
    }
}
