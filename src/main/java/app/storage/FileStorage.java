package app.storage;

import android.util.Log;

import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.utils.ContextInfinite;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Implementación concreta de {@link Storage} que usa almacenamiento en disco,
 * dentro de <code>documents/data</code> en el directorio externo de la aplicación.
 *
 * <p><b>Advertencia:</b></p>
 * <ul>
 *   <li>Esta clase crea estructuras de archivos al invocar {@link #ensureDirectories()}.</li>
 * </ul>
 *
 * <p><b>Thread-safe:</b> No garantizado. El manejo concurrente debe hacerse externamente si es necesario.</p>
 *
 * @see Storage
 * @see java.io.File
 */
public final class FileStorage implements Storage {

    /**
     * @inheritDoc
     */
    @Override
    public String readFile(String path) {
        // Lines are joined with no separator, so "a\nb" reads back as "ab". A missing file and a
        // read failure both return an empty string, and callers take that to mean nothing is
        // stored.
        try {
            File file = new File(path);
            StringBuilder content = new StringBuilder();
            if (file.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    content.append(line);
                }
                br.close();
            }
            return content.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void ensureDirectories() {
        // Creates documents/data first, then the XML and settings folders inside it. Folders that
        // already exist are left alone, and only a newly created folder is logged.
        File documentsDir = new File(ContextInfinite.getAppContext().getExternalFilesDir(null),
                "documents/data");
        if (!documentsDir.exists() && documentsDir.mkdirs()) {
            Log.w("Create", documentsDir.getAbsolutePath());
        }
        File xmlDir = new File(documentsDir, ConstantsXml.PATH_XML);
        if (!xmlDir.exists() && xmlDir.mkdirs()) {
            Log.w("Create", xmlDir.getAbsolutePath());
        }
        File settDir = new File(documentsDir, ConstantsXml.PATH_SETTINGS);
        if (!settDir.exists() && settDir.mkdirs()) {
            Log.w("Create", settDir.getAbsolutePath());
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getFilePath(String fileName) {
        // This uses the same base folder as ensureDirectories. It only builds the path and never
        // creates anything on disk.
        File documentsDir = new File(ContextInfinite.getAppContext().getExternalFilesDir(null),
                "documents/data");
        File file = new File(documentsDir, fileName);
        return file.getAbsolutePath();
    }
}
