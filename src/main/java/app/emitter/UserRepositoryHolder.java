/*
 * Keeps one UserRepository, given at construction, in a final public field; the class has no other
 * state or behaviour.
 */
package app.emitter;

import com.dratator.emiterlibrary.domain.repository.user.UserRepository;

public final class UserRepositoryHolder {
    public final UserRepository userRepository;

    public UserRepositoryHolder(UserRepository userRepository) {
        this.userRepository = userRepository;
    }
}
