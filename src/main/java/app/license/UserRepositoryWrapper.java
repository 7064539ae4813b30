/*
 * Holds a single UserRepository in a public final field and adds no behavior.
 */
package app.license;

import com.dratator.emiterlibrary.domain.repository.user.UserRepository;

public final class UserRepositoryWrapper {
    public final UserRepository repository;

    public UserRepositoryWrapper(UserRepository repository) {
        this.repository = repository;
    }
}
