/*
 * Deletes one file by its absolute path and never throws on failure.
 */
package app.storage2;

import app.storage.FileStorage;

import java.io.File;

/**
 * Removes a document file once the service has taken it.
 */
public final class DocumentFileDeleter {
    public DocumentFileDeleter(FileStorage storage) {
    }

    public final void delete(String absolutePath) {
        File file = new File(absolutePath);
        // A missing file is skipped; a failed delete is only logged, so callers cannot tell it
        // apart from success.
        if (file.exists() && !file.delete()) {
            android.util.Log.w("DocumentFileDeleter", "Could not delete " + absolutePath);
        }
    }
}
