package app.storage;

import java.io.File;
import java.util.Comparator;

/**
 * Comparador que ordena archivos por su marca de última modificación.
 *
 * <p><b>Thread-safe:</b> Sí. El método es <code>stateless</code>.</p>
 */
public final class FileLastModifiedComparator implements Comparator {
    /**
     * Sorts oldest first. Both arguments must be File objects, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((File) a).lastModified(), ((File) b).lastModified());
    }
}
