/*
 * Fetches the license folio for a token from the UserRepository. The reply arrives through a
 * LicenseFolioCallback wrapped around the caller's callback.
 */
package com.dratator.emiterlibrary.domain.useCases.user;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.LicenseFolio;
import com.dratator.emiterlibrary.domain.repository.user.UserRepository;

import app.license.LicenseFolioCallback;

public class GetLicenseFolio {
    public final UserRepository repository;

    public GetLicenseFolio(UserRepository repository) {
        this.repository=repository;
    }

    public void invoke(String token, CallbackResult<LicenseFolio> callbackResult){
        // The token is neither checked nor decoded here, only prefixed. SDKContainerImpl.getFolios
        // decodes before handing a token to the loader built on this instance.
        repository.getLicenseFolio("Bearer "+token, new LicenseFolioCallback(callbackResult));
    }
}
