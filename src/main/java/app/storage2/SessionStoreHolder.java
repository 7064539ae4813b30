/*
 * Holds one FileStorage under the Storage type and adds no behavior of its own.
 */
package app.storage2;

import app.storage.FileStorage;
import app.storage.Storage;

public final class SessionStoreHolder {
    public final Storage storage;

    public SessionStoreHolder(FileStorage storage) {
        this.storage = storage;
    }
}
