/*
 * Runs the login flow. It first requests a token with the user's credentials, then hands the reply
 * to an AuthenticationRequester that holds this object, the original Authentication and the
 * caller's callback. Through this object, the requester can reach the RUC, folio and holder
 * helpers kept in its public fields. Constructing it also makes sure the storage folders exist.
 */
package com.dratator.emiterlibrary.domain.useCases.user;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.Authentication;

import app.storage2.ServiceContainer;

import app.license.AuthenticationRequester;
import app.license.UserRepositoryHolder;

public class GetUserAuthentication {
    public final GetAuthenticationToken authenticationToken;
    public final GetLicenseFolio licenseFolio;
    public final GetRuc ruc;
    public final UserRepositoryHolder rucValid;

    public GetUserAuthentication(GetAuthenticationToken authenticationToken, GetRuc ruc, GetLicenseFolio licenseFolio, UserRepositoryHolder rucValid) {
        this.authenticationToken = authenticationToken;
        this.ruc = ruc;
        this.licenseFolio = licenseFolio;
        this.rucValid = rucValid;
        // Every construction makes the storage folders where they are missing.
        new ServiceContainer().getDirectoryInitializer().ensureDirectories();
    }

    public void invoke(Authentication authentication, CallbackResult<String> callbackResult){
        // The authentication argument must be non-null, since getUser is called on it directly.
        // The final result reaches callbackResult only by way of the requester, never directly
        // from this method.
        authenticationToken.invoke(authentication.getUser(), authentication.getPassword(),
                new AuthenticationRequester(this, authentication, callbackResult));
    }

}
