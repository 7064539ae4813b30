/*
 * Lists only the regular files directly inside a folder, leaving subfolders out, and sorts them
 * with FileLastModifiedComparator without reading or changing them.
 */
package app.storage2;

import app.storage.FileLastModifiedComparator;
import app.storage.FileStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the documents waiting to be sent.
 */
public final class PendingDocumentLister {
    public PendingDocumentLister(FileStorage storage) {
    }

    /**
     * The files in the folder, oldest first; an empty list when the folder is missing or empty.
     */
    public final List<File> getPendingDocuments(String directory) {
        File[] files = new File(directory).listFiles(File::isFile);
        // listFiles gives null when the path is not a folder or cannot be read, and that case
        // becomes an empty list here.
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> documents = new ArrayList<>(Arrays.asList(files));
        documents.sort(new FileLastModifiedComparator());
        return documents;
    }
}
