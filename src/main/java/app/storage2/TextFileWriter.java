/*
 * Writes a string to a file named name plus extension in a directory, replacing any earlier
 * content. Failures are printed and not reported to the caller.
 */
package app.storage2;

import app.storage.FileStorage;
import app.storage.Storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public final class TextFileWriter {
    public final Storage storage;

    public TextFileWriter(FileStorage storage) {
        this.storage = storage;
    }

    public final void write(String data,
                            String name,
                            String extension,
                            String path) {
        try {
            File file = new File(path, name.concat(extension));
            // Both branches open in overwrite mode, so existing text is replaced, never appended.
            FileOutputStream fileOutputStream = !file.exists() ? new FileOutputStream(file)
                    : new FileOutputStream(file, false);
            // No charset is given, so the platform default encoding is used.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);

            outputStreamWriter.write(data);
            outputStreamWriter.flush();
            outputStreamWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
