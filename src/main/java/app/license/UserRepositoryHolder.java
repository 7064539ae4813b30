/*
 * Immutable holder that exposes one UserRepository reference through a public final field.
 */
package app.license;

import com.dratator.emiterlibrary.domain.repository.user.UserRepository;

public final class UserRepositoryHolder {
    public final UserRepository repository;

    public UserRepositoryHolder(UserRepository repository) {
        this.repository = repository;
    }
}
