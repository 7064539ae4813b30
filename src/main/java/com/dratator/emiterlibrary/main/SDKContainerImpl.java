/*
 * Implements the SDK by turning each public call into a use case or repository call from
 * DependencyContent. Each call wraps the caller's CallbackResult in a forwarder, sometimes inside
 * further adapters, so replies arrive typed. Token handling varies by method: some check and
 * decode the token here, and others pass it untouched to a use case that does its own handling.
 * The context is registered with ContextInfinite during construction, before DependencyContent is
 * created.
 */
package com.dratator.emiterlibrary.main;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.RucRequest;
import com.dratator.emiterlibrary.di.DependencyContent;
import com.dratator.emiterlibrary.domain.models.Authentication;
import com.dratator.emiterlibrary.domain.models.CancelDocument;
import com.dratator.emiterlibrary.domain.models.DownloadDocument;
import com.dratator.emiterlibrary.domain.models.Email;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;
import com.dratator.emiterlibrary.domain.models.ResponseDocumentInfo;
import com.dratator.emiterlibrary.domain.models.ResultStateDocument;
import com.dratator.emiterlibrary.domain.models.Ruc;
import com.dratator.emiterlibrary.domain.models.StateDocument;
import com.dratator.emiterlibrary.utils.ContextInfinite;
import com.dratator.emiterlibrary.utils.UtilsConverter;

import app.emitter.DocumentRepositoryHolder;
import app.emitter.IntegerCallback;
import app.emitter.StringCallback;
import app.emitter.UserRepositoryHolder;

import app.license.LicenseFolioJsonCallback;
import app.license.LicenseLoader;
import app.license.RucForwardCallback;
import app.license.RucLoader;
import app.license.UserRepositoryWrapper;
import app.license.ValidStateCallback;
import app.license.ValidityCallback;

import callback.adapters.BooleanCallbackForwarder;
import callback.adapters.DocumentInfoCallbackForwarder;
import callback.adapters.IntegerCallbackForwarder;
import callback.adapters.ListCallbackForwarder;
import callback.adapters.ResultStateCallbackForwarder;
import callback.adapters.RucCallbackForwarder;
import callback.adapters.StringCallbackForwarder;

import java.io.File;
import java.util.List;

public class SDKContainerImpl implements SDKContainer {
    public final DependencyContent dependencyContent;

    public SDKContainerImpl(Context context) {
        ContextInfinite.init(context);
        dependencyContent= new DependencyContent();
    }

    @Override
    public void authUnlimited(String licence, String user, CallbackResult<String> callbackResult) {
        UserRepositoryHolder loginAndSaveUnlimited = dependencyContent.provideUserUseCase().getLoginAndSaveUnlimited();
        StringCallbackForwarder forwarder = new StringCallbackForwarder(callbackResult);
        if (!TextUtils.isEmpty(licence)) {
            // The reply goes through StringCallback, then the forwarder, then the caller, and the
            // method returns so the empty-licence error below is not also reported.
            loginAndSaveUnlimited.userRepository.loginAndSaveUnlimited(licence, user, new StringCallback(forwarder));
            return;
        }
        // This error goes straight to callbackResult; the forwarder built above is left unused on
        // this path.
        callbackResult.onException(new Exception("Licencia vacía"));
    }

    @Override
    public void authentication(String authentication, CallbackResult<String> callbackResult) {
        // The string must be a JSON object shaped like Authentication, because the parsed value is
        // dereferenced by the login flow without a null check.
        Authentication auth= new Gson().fromJson(authentication, Authentication.class);

        dependencyContent.provideUserUseCase().getGetUserAuthentication()
            .invoke(auth, new StringCallbackForwarder(callbackResult));

    }

    @Override
    public void cancelDocument(String token, CancelDocument cancelDocument, CallbackResult<String> callbackResult) {
        // The token goes to the use case still encoded, and this method neither checks nor decodes
        // it.
        dependencyContent.provideDocumentUseCase().getSetCancelDocument().invoke(token, cancelDocument, new StringCallbackForwarder(callbackResult));
    }

    @Override
    public void downloadDocument(String token, DownloadDocument downloadDocument, CallbackResult<String> callbackResult) {
        dependencyContent.provideDocumentUseCase().getGetDownloadDocument()
                .invoke(token, downloadDocument, new StringCallbackForwarder(callbackResult));
    }

    @Override
    public void emitDocumentsPending(String token, CallbackResult<String> callbackResult) {
        // Only the token is needed; the use case works out the pending documents itself.
        dependencyContent.provideDocumentUseCase().getEmitDocumentPending()
                .invoke(token, new StringCallbackForwarder(callbackResult));
    }

    @Override
    public void emitOffline(String token, GeneralDocument document, CallbackResult<ResponseDocumentInfo> callbackResult) {
        // Offline and online emission share the same forwarder type, so both report a
        // ResponseDocumentInfo.
        dependencyContent.provideDocumentUseCase().getEmitOffline()
                .invoke(token, document, new DocumentInfoCallbackForwarder(callbackResult));
    }

    @Override
    public void emitOnline(String token, GeneralDocument document, CallbackResult<ResponseDocumentInfo> callbackResult) {
        dependencyContent.provideDocumentUseCase().getEmitOnline()
                .invoke(token, document, new DocumentInfoCallbackForwarder(callbackResult));
    }

    @Override
    public void getDocumentPendingCount(String token, CallbackResult<Integer> callbackResult) {
        // Unlike most calls, this one goes past the use case straight to its repository.
        DocumentRepositoryHolder documentPendingCount = dependencyContent.provideDocumentUseCase().getDocumentPendingCount();
        IntegerCallbackForwarder forwarder = new IntegerCallbackForwarder(callbackResult);
        // The raw token is passed with no emptiness check, no decoding and no Bearer prefix.
        documentPendingCount.documentRepository.getDocumentPendingCount(token, new IntegerCallback(forwarder));
    }

    @Override
    public void getFolios(String token, CallbackResult<String> callbackResult) {
        LicenseLoader folios = dependencyContent.provideUserUseCase().getFolios();
        StringCallbackForwarder forwarder = new StringCallbackForwarder(callbackResult);
        // The token is decoded here and sent without a Bearer prefix added at this level; the
        // folio comes back as JSON text through LicenseFolioJsonCallback.
        if (!TextUtils.isEmpty(token)) {
            String decodedToken = UtilsConverter.decode(token);
            folios.licenseFolioUseCase.invoke(decodedToken, new LicenseFolioJsonCallback(forwarder));
            return;
        }
        callbackResult.onException(new Exception("Este token no esta autorizado para ejecutar esta función"));
    }

    @Override
    public String getNameVersion() {
        // A hard-coded label, so it changes only when this string is edited.
        return "V 1.6.1";
    }

    @Override
    public void getRucAvailable(String token, CallbackResult<Boolean> callbackResult) {
        RucLoader rucAvailable = dependencyContent.provideUserUseCase().getRucAvailable();
        BooleanCallbackForwarder forwarder = new BooleanCallbackForwarder(callbackResult);
        // An empty token ends the call with an error and makes no repository request.
        if (!TextUtils.isEmpty(token)) {
            String decodedToken = UtilsConverter.decode(token);
            // The name is fully qualified because the short UserRepositoryHolder import refers to
            // the app.emitter class.
            app.license.UserRepositoryHolder rucValid = rucAvailable.userRepositoryHolder;
            ValidityCallback validityCallback = new ValidityCallback(forwarder);
            // The reply passes through ValidStateCallback, then ValidityCallback, then the Boolean
            // forwarder, before reaching callbackResult.
            rucValid.repository.getRucValid("Bearer " + decodedToken, new ValidStateCallback(validityCallback));
            return;
        }
        callbackResult.onException(new Exception("Este token no esta autorizado para ejecutar esta función"));
    }

    @Override
    public void getStateDocument(String token, StateDocument stateDocument, CallbackResult<ResultStateDocument> callbackResult) {
        dependencyContent.provideDocumentUseCase().getStateDocument()
                .invoke(token, stateDocument, new ResultStateCallbackForwarder(callbackResult));
    }

    @Override
    public void saveCertificate(File certificate, String pass, CallbackResult<String> callbackResult) {
        // The certificate file and its password are handed over unchanged; any storage or
        // validation happens inside the use case.
        dependencyContent.provideDocumentUseCase().getSaveCertificate()
                .invoke(certificate, pass, new StringCallbackForwarder(callbackResult));
    }

    @Override
    public void saveCodeQR(String decodeQr, CallbackResult<String> callbackResult) {
        dependencyContent.provideDocumentUseCase().getSaveCodeQr().invoke(decodeQr, new StringCallbackForwarder(callbackResult));
    }

    @Override
    public void sendEmails(String token, String xml, String[] emails, CallbackResult<String> callbackResult) {
        // The still-encoded token goes in because SendEmails does its own emptiness check and
        // decoding.
        dependencyContent.provideEmailUseCase().getSendEmails().invoke(token, xml, emails, new StringCallbackForwarder(callbackResult));
    }

    @Override
    public void trackEmails(String token, String xml, CallbackResult<List<Email>> callbackResult) {
        // The xml argument becomes the document of the tracking request inside GetTrackEmails,
        // which also decodes the token.
        dependencyContent.provideEmailUseCase().getTrackEmails().invoke(token, xml, new ListCallbackForwarder(callbackResult));
    }

    @Override
    public void validateRuc(String token, String ruc, String rucCheck, CallbackResult<Ruc> callbackResult) {
        UserRepositoryWrapper getValidateRuc = dependencyContent.provideUserUseCase().getGetValidateRuc();
        RucCallbackForwarder forwarder = new RucCallbackForwarder(callbackResult);
        // The validator is fetched before this check, but an empty token still returns before any
        // request is made.
        if (TextUtils.isEmpty(token)) {
            callbackResult.onException(new Exception("Token inválido"));
            return;
        }
        String decodedToken = UtilsConverter.decode(token);
        // The request takes rucCheck first and ruc second, the reverse of the order these
        // parameters arrive in.
        getValidateRuc.repository.validateRuc("Bearer " + decodedToken, new RucRequest(rucCheck, ruc), new RucForwardCallback(forwarder));
    }
}
