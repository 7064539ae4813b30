/*
 * Calls the licensing and authentication API and turns an encrypted license into a login. Each API
 * method builds one ApiRequestTask with a fixed path, HTTP mode and response class, hands the
 * parsed answer to a callback wrapper, and returns; the wrappers for authentication, folios and
 * getRuc also receive this repository. loginAndSaveUnlimited runs decodeLicense on a background
 * thread, then posts to the main thread, where authenticateLicense calls authentication with a
 * TokenRucCallback chained to an UnlimitedLicenseCallback. Storage, crypto and settings are public
 * fields built per instance.
 */
package com.dratator.emiterlibrary.domain.repository.user;

import app.http.ApiRequestTask;
import app.http.RequestMode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.secrets.ParsedConfig;
import app.secrets.SecretConfig;

import app.storage2.ServiceContainer;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.AuthenticationRequest;
import com.dratator.emiterlibrary.data.request.RucRequest;
import com.dratator.emiterlibrary.data.response.LicenseDTO;
import com.dratator.emiterlibrary.data.response.ResponseRuc;
import com.dratator.emiterlibrary.data.response.ResponseValid;
import com.dratator.emiterlibrary.data.response.TokenDTO;
import com.dratator.emiterlibrary.domain.models.Authentication;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.LicenseFolio;
import com.dratator.emiterlibrary.domain.models.Ruc;
import com.dratator.emiterlibrary.domain.useCases.crypto.CryptoUseCase;

import sdk.auth.LicenseCallback;
import sdk.auth.RucCallback;
import sdk.auth.RucResultCallback;
import sdk.auth.TokenCallback;
import sdk.auth.TokenRucCallback;
import sdk.auth.UnlimitedLicenseCallback;
import sdk.auth.ValidCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Implementación del repositorio de usuario usando AsyncTask
 */
public class UserRepositoryImpl implements UserRepository {


    public final ServiceContainer preferenceManager;
    public final CryptoUseCase crypto;
    /**
     * Public and non-final, so it holds the config text read in the constructor only until other
     * code reassigns it.
     */
    public String settings = "";

    /**
     * Each instance builds its own ServiceContainer and CryptoUseCase, makes the storage folders, and only
     * then reads the file at ConstantsXml.PATH_SETTINGS into settings.
     */
    public UserRepositoryImpl() {
        preferenceManager = new ServiceContainer();
        crypto = new CryptoUseCase();
        preferenceManager.getDirectoryInitializer().ensureDirectories();
        settings = preferenceManager.getConfigReader().readConfig(ConstantsXml.PATH_SETTINGS);
    }


    @Override
    public void authentication(AuthenticationRequest request, final CallbackResult<TokenDTO> callback) {
        // The null token makes this the only request in this class sent without a bearer token.
        // TokenCallback receives this repository as well as the caller's callback.
        ApiRequestTask task = new ApiRequestTask(
                "/api/Autenticacion",
                null, // No requiere token
                request,
                TokenDTO.class,
                RequestMode.POST,
                new TokenCallback(this,callback)
        );
        task.execute();
    }

    @Override
    public void getLicenseFolio(String token, final CallbackResult<LicenseFolio> callback) {
        // GET with no body; the answer is parsed as LicenseDTO, while the caller expects
        // LicenseFolio, so LicenseCallback stands between the two types.
        ApiRequestTask task = new ApiRequestTask(
                "/api/FoliosRestantes",
                token,
                null, // sin body
                LicenseDTO.class,
                RequestMode.GET,
                new LicenseCallback(this,callback)
        );
        task.execute();
    }

    @Override
    public void getRuc(String token, RucRequest request, final CallbackResult<Ruc> callback) {
        // validateRuc posts to the same path with the same types; the difference is that
        // RucCallback also receives this repository, while RucResultCallback gets only the
        // caller's callback.
        ApiRequestTask task = new ApiRequestTask(
                "/api/ConsultaRucDv",
                token,
                request,
                ResponseRuc.class,
                RequestMode.POST,
                new RucCallback(this,callback)
        );
        task.execute();
    }

    @Override
    public void getRucValid(String token, final CallbackResult<ResponseValid> callback) {
        // ValidCallback is built from the caller's callback alone, without this repository.
        ApiRequestTask task = new ApiRequestTask(
                "/api/EstatusOffline",
                token,
                null, // sin body
                ResponseValid.class,
                RequestMode.GET,
                new ValidCallback(callback)
        );
        task.execute();
    }

    @Override
    public void loginAndSaveUnlimited(String license, String password, CallbackResult<String> callback) {

        // This catch covers only creating the executor and handler and submitting the task. Code
        // running inside the lambda executes later on the executor thread. decodeLicense catches
        // its own decryption failures.
        try {
            Executor executor = Executors.newSingleThreadExecutor();
            // Bound to the main looper, so authenticateLicense, and through it the authentication
            // request, starts on the main thread after decoding finishes off it.
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(() -> {
                readLicense(license, handler, callback);
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }

    /**
     * Descifra la licencia y entrega el resultado en el hilo principal.
     */
    private void readLicense(String license, Handler handler, CallbackResult<String> callback) {
        // Decoding runs on the executor thread, and only the finished ParsedConfig is passed to
        // the main thread through handler.post.
        final ParsedConfig finalSettings = decodeLicense(license);
        handler.post(() -> {
            authenticateLicense(finalSettings, callback, license);
        });

    }

    /**
     * Descifra la licencia con la configuración "1" y, si el estado leído lo indica,
     * vuelve a intentarlo con la configuración "2". Also used by the emission check.
     */
    public static ParsedConfig decodeLicense(String license) {
        SecretConfig secretConfig = new SecretConfig();
        ParsedConfig result = new ParsedConfig();

        // Two passes at most. It loads config "1" and decrypts. If the parsed status equals the
        // text of SecretConfig.emptyArray, it loads config "2" and decrypts the same license
        // again.
        try {
            secretConfig.load("1");
            ParsedConfig firstResult = new ParsedConfig();
            String sep = SecretConfig.toText(SecretConfig.sectionMarker);
            try {
                // The key is the static SecretConfig.decodedValue as it stands after load("1");
                // the second pass reads it again after load("2").
                String decrypted = SecretConfig.decryptAes(license, SecretConfig.decodedValue);
                if (decrypted != null) {
                    // String.split treats sep as a regular expression, not as literal text.
                    String[] items = decrypted.split(sep);
                    result = SecretConfig.parseRecord(SecretConfig.decodedValue, items);
                } else {
                    // A null decryption or any exception in this step leaves an empty
                    // ParsedConfig, which then goes through the status check.
                    result = firstResult;
                }
            } catch (Exception ex) {
                result = firstResult;
            }
            // If status were null, this call would throw. The outer catch would then return result
            // as it stands.
            if (result.status.equals(SecretConfig.toText(SecretConfig.emptyArray))) {
                secretConfig.load("2");
                ParsedConfig secondResult = new ParsedConfig();
                sep = SecretConfig.toText(SecretConfig.sectionMarker);
                try {
                    String decrypted = SecretConfig.decryptAes(license, SecretConfig.decodedValue);
                    if (decrypted != null) {
                        String[] items = decrypted.split(sep);
                        secondResult = SecretConfig.parseRecord(SecretConfig.decodedValue, items);
                    }
                } catch (Exception ex) {
                    // se usa la configuración vacía
                }
                // Unlike the first pass, the second result replaces result even when decryption
                // failed or returned null. A failed retry therefore yields a fresh ParsedConfig,
                // not the first pass's result.
                result = secondResult;
            }
        } catch (Exception ex) {
            // se conserva la última configuración leída
        }
        return result;
    }

    private void authenticateLicense(ParsedConfig value, CallbackResult<String> callback, String license) {

        // A null or empty user stops the flow here and reports a format error; no request is sent.
        if (TextUtils.isEmpty(value.user)) {
            callback.onException(new Exception("Error en el formato de la licencia"));
            return;

        }
        Authentication authentication = new Authentication(value.user, value.password, value.ruc, "2");

        UnlimitedLicenseCallback repeatCallback = new UnlimitedLicenseCallback(this,license,callback);

        // Only user and password go into the request. The full Authentication, ruc included,
        // travels to TokenRucCallback, which forwards through repeatCallback, which holds the
        // license and the caller's callback.
        authentication(new AuthenticationRequest(authentication.getUser(), authentication.getPassword()), new TokenRucCallback(this,authentication,repeatCallback));
    }

    @Override
    public void validateRuc(String token, RucRequest request, final CallbackResult<Ruc> callback) {
        // Same endpoint and types as getRuc, but RucResultCallback wraps only the caller's
        // callback.
        ApiRequestTask task = new ApiRequestTask(
                "/api/ConsultaRucDv",
                token,
                request,
                ResponseRuc.class,
                RequestMode.POST,
                new RucResultCallback(callback)
        );
        task.execute();
    }

}
