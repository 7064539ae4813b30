/*
 * Looks up a RUC through the UserRepository. It pairs a number with its check value, and the reply
 * comes back as a Ruc through a RucCallback.
 */
package com.dratator.emiterlibrary.domain.useCases.user;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.RucRequest;
import com.dratator.emiterlibrary.domain.models.Ruc;
import com.dratator.emiterlibrary.domain.repository.user.UserRepository;

import app.license.RucCallback;

public class GetRuc {
    public final UserRepository repository;

    public GetRuc(UserRepository repository) {
        this.repository = repository;
    }

    public void invoke(String token, String ruc, String rucCheck, CallbackResult<Ruc> callbackResult){
        // The token is used as given, with only the Bearer prefix added. The request takes ruc
        // first and rucCheck second, in the order they are passed.
        repository.getRuc("Bearer "+ token,
                new RucRequest(ruc,  rucCheck), new RucCallback(callbackResult));
    }
}
