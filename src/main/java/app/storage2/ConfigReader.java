package app.storage2;

import app.storage.FileStorage;
import app.storage.Storage;

public final class ConfigReader {
    public final Storage storage;

    public ConfigReader(FileStorage storage) {
        this.storage = storage;
    }

    public final String readConfig(String key) {
        // The cast cannot fail, because the constructor only accepts a FileStorage.
        return ((FileStorage) this.storage).getFilePath(key);
    }
}
