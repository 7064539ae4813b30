package app.storage;

/**
 * Where the library keeps its files: reads them, makes its folders and names their paths.
 */
public interface Storage {

    /**
     * The whole text of the file at path, or "" when it is missing or unreadable.
     */
    String readFile(String path);

    /**
     * Creates the library's folders if they are missing.
     */
    void ensureDirectories();

    /**
     * The absolute path of fileName inside the library's folder.
     */
    String getFilePath(String fileName);
}
