package app.storage;

import java.io.File;
import java.util.Comparator;

/**
 * Comparador que ordena archivos por su marca de última modificación.
 *
 * <p><b>Thread-safe:</b> Sí. El método es <code>stateless</code>.</p>
 */
public final class FileLastModifiedComparator implements Comparator<File> {
    /**
     * Sorts oldest first.
     */
    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
