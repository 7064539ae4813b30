/*
 * Keeps a single FileStorage reference, typed as Storage, and adds no behavior.
 */
package app.storage2;

import app.storage.FileStorage;
import app.storage.Storage;

public final class TokenStoreHolder {
    public final Storage storage;

    public TokenStoreHolder(FileStorage storage) {
        this.storage = storage;
    }
}
