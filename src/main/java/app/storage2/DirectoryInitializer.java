/*
 * Keeps a FileStorage as a Storage and forwards ensureDirectories to it unchanged, adding no
 * checks of its own.
 */
package app.storage2;

import app.storage.FileStorage;
import app.storage.Storage;

public final class DirectoryInitializer {
    public final Storage storage;

    public DirectoryInitializer(FileStorage storage) {
        this.storage = storage;
    }

    /**
     * Makes the library's folders where they are missing; nothing is deleted.
     */
    public final void ensureDirectories() {
        this.storage.ensureDirectories();
    }
}
