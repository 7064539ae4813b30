/*
 * Exchanges a user name and password for a token through the UserRepository. TokenCallback adapts
 * the repository reply back to the caller's string callback.
 */
package com.dratator.emiterlibrary.domain.useCases.user;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.AuthenticationRequest;
import com.dratator.emiterlibrary.domain.repository.user.UserRepository;

import app.license.TokenCallback;

public class GetAuthenticationToken {
    public final UserRepository repository;

    public GetAuthenticationToken(UserRepository repository){
        this.repository=repository;
    }

    public void invoke(String user, String password, CallbackResult<String> callbackResult){
        // The credentials are not checked here, so empty or null values go to the repository as
        // they are.
        repository.authentication(new AuthenticationRequest(user, password), new TokenCallback(callbackResult));
    }
}
