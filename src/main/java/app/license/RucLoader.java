/*
 * Keeps a UserRepositoryHolder, and when built creates a new ServiceContainer to ensure the
 * storage directories exist.
 */
package app.license;

import app.storage2.ServiceContainer;

public final class RucLoader {
    public final UserRepositoryHolder userRepositoryHolder;

    public RucLoader(UserRepositoryHolder userRepositoryHolder) {
        this.userRepositoryHolder = userRepositoryHolder;
        new ServiceContainer().getDirectoryInitializer().ensureDirectories();
    }
}
