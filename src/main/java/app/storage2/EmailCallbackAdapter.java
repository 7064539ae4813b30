package app.storage2;

import app.storage.FileStorage;
import app.storage.Storage;

import java.io.File;

/**
 * Removes a document file once the service has taken it.
 */
public final class EmailCallbackAdapter {
    public final Storage storage;

    public EmailCallbackAdapter(FileStorage storage) {
        this.storage = storage;
    }

    public final void delete(String absolutePath) {
        File file = new File(absolutePath);
        if (file.exists() && !file.delete()) {
            android.util.Log.w("EmailCallbackAdapter", "Could not delete " + absolutePath);
        }
    }
}
