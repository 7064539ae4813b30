package app.storage2;

import app.storage.FileStorage;
import app.storage.Storage;

public final class CacheCleaner {
    public final Storage storage;

    public CacheCleaner(FileStorage storage) {
        this.storage = storage;
    }

    /**
     * Only calls FileStorage.ensureDirectories; this method itself deletes nothing.
     */
    public final void clear() {
        ((FileStorage) this.storage).ensureDirectories();
    }
}
