/*
 * Copies a source file's bytes into a file named name plus extension inside a given directory,
 * creating the file or replacing its content.
 */
package app.storage2;

import app.storage.FileStorage;
import app.storage.Storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FileCopier {
    public final Storage storage;

    public FileCopier(FileStorage storage) {
        this.storage = storage;
    }

    public final void copy(File source,
                           String name,
                           String extension,
                           String path) {
        try {
            // Name and extension are joined without a separator, so the caller must include the
            // dot in the extension.
            File file = new File(path, name.concat(extension));
            try (FileInputStream fileInputStream = new FileInputStream(source);
                 FileOutputStream fileOutputStream = !file.exists() ? new FileOutputStream(file)
                         : new FileOutputStream(file, false)) {
                // Copies in 512-byte chunks and writes only the count read, so a 1300-byte source
                // takes writes of 512, 512 and 276 until read returns -1.
                byte[] buffer = new byte[512];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileInputStream.close();
                        fileOutputStream.close();
                        return;
                    }
                }
            } catch (Exception e) {
                // I/O failures, such as a missing source or directory, are printed and swallowed,
                // so callers get no failure signal.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
