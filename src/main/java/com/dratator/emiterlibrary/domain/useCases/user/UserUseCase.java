/*
 * Wires the user-side operations around one UserRepository. The token, RUC and folio use cases are
 * built first, then handed to the login flow and to the loaders that SDKContainerImpl reads
 * through the getters. Building this object builds a GetUserAuthentication, which also runs the
 * storage folder check.
 */
package com.dratator.emiterlibrary.domain.useCases.user;

import com.dratator.emiterlibrary.domain.repository.user.UserRepository;

import app.license.LicenseLoader;
import app.license.RucLoader;
import app.license.UserRepositoryHolder;
import app.license.UserRepositoryWrapper;

public class UserUseCase {
    public final GetUserAuthentication userAuthentication;
    public final LicenseLoader folios;
    public final RucLoader rucAvailable;
    public final UserRepositoryWrapper validateRuc;
    public final UserRepositoryHolder rucValid;
    public final app.emitter.UserRepositoryHolder loginAndSaveUnlimited;

    public UserUseCase(UserRepository repository) {
        // These three use cases are local, so callers reach them only through the objects built
        // below.
        GetAuthenticationToken token= new GetAuthenticationToken(repository);
        GetRuc ruc= new GetRuc(repository);
        GetLicenseFolio licenseFolio= new GetLicenseFolio(repository);

        // This single holder is shared by the login flow and by rucAvailable, so both reach the
        // same repository wrapper.
        rucValid= new UserRepositoryHolder(repository);


        userAuthentication= new GetUserAuthentication(token, ruc, licenseFolio, rucValid);
        folios= new LicenseLoader(licenseFolio);
        rucAvailable= new RucLoader(rucValid);
        validateRuc= new UserRepositoryWrapper(repository);
        // The name is fully qualified because a different UserRepositoryHolder from app.license is
        // imported under the short name.
        loginAndSaveUnlimited= new app.emitter.UserRepositoryHolder(repository);

    }

    public LicenseLoader getFolios() {
        return folios;
    }

    public GetUserAuthentication getGetUserAuthentication() {
        return userAuthentication;
    }

    public UserRepositoryWrapper getGetValidateRuc() {
        return validateRuc;
    }

    public app.emitter.UserRepositoryHolder getLoginAndSaveUnlimited() {
        return loginAndSaveUnlimited;
    }

    public RucLoader getRucAvailable() {
        return rucAvailable;
    }

    public UserRepositoryHolder getRucValid() {
        return rucValid;
    }

    /**
     * Returns the same field as getRucValid, so either accessor gives the identical holder.
     */
    public UserRepositoryHolder rucValid() {
        return rucValid;
    }
}
