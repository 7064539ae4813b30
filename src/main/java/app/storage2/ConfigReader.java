/*
 * Resolves a configuration key to a file path through the given FileStorage, returning whatever
 * getFilePath gives back.
 */
package app.storage2;

import app.storage.FileStorage;
import app.storage.Storage;

public final class ConfigReader {
    public final Storage storage;

    public ConfigReader(FileStorage storage) {
        this.storage = storage;
    }

    public final String readConfig(String key) {
        return this.storage.getFilePath(key);
    }
}
