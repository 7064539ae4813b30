/*
 * Turns a license response into a LicenseFolio, checks its status code, merges it into the
 * encrypted license file already kept in the settings folder, and passes the new folio to the
 * wrapped CallbackResult. A response is accepted only when its code parses to 200. A null, empty
 * or other code goes to CallbackHelper.fail with the server message or a fixed text. The file is
 * rewritten only when it already holds data, so when no license is stored yet nothing is written
 * here. An exception while reading, decrypting or writing is printed, and the caller still gets
 * the folio.
 */
package sdk.auth;

import app.callback.CallbackHelper;
import app.http.ResultCallback;
import app.storage.FileStorage;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.LicenseDTO;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.LicenseFolio;
import com.dratator.emiterlibrary.domain.repository.user.UserRepositoryImpl;
import exceptions.TranslatedException;

import java.io.File;

/**
 * Callback para manejar la respuesta de la licencia (folios, fechas, ciclo).
 * <p>
 * Convierte la información de {@link LicenseDTO} en objetos {@link LicenseFolio} y,
 * si ya existe una licencia guardada, la actualiza en local.
 */
public final class LicenseCallback implements ResultCallback {
    public final UserRepositoryImpl repository;
    public final CallbackResult callback;

    public LicenseCallback(UserRepositoryImpl repository, CallbackResult callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof LicenseDTO) {
            LicenseDTO response = (LicenseDTO) result;
            // The exception is built before the checks, so each of the three failure branches
            // below reports the same message.
            String errMsg = response.getMessage().isEmpty() ? "Error al consultar los folios" : response.getMessage();
            Exception exception = new Exception(errMsg);
            if (response.getCode() == null) {
                CallbackHelper.fail(exception, callback);
                return;
            }
            if (response.getCode().isEmpty()) {
                CallbackHelper.fail(exception, callback);
                return;
            }
            // Example: the code "200" continues to the conversion, while "500" stops at the next
            // check.
            int code = Integer.parseInt(response.getCode());
            if (code != 200) {
                CallbackHelper.fail(exception, callback);
                return;
            }
            LicenseFolio licenseFolio = new LicenseFolio();
            licenseFolio.setLicenseDTOtoLicenseFolio(response);

            try {
                String settingsPath = repository.settings;
                // The storage is cast to FileStorage to reach readFile; any exception from that
                // cast is caught by the catch below.
                FileStorage storage = (FileStorage) repository.preferenceManager.licenseStore.storage;
                String data = storage.readFile(
                        new File(settingsPath, ConstantsXml.LICENSE.concat(ConstantsXml.EXT_TXT)).getAbsolutePath());
                Gson gson = new Gson();
                // readFile returns an empty string both when the file is missing and when reading
                // fails, so both cases skip the merge and the write.
                if (!data.isEmpty()) {
                    LicenseFolio license = gson.fromJson(repository.crypto.decrypt(data), LicenseFolio.class);
                    String json;
                    // Misma licencia: se conservan los datos locales y se actualizan ciclo, fechas y folios
                    if (license.getLicense() != null && license.getLicense().equals(licenseFolio.getLicense())) {
                        license.setCycle(licenseFolio.getCycle());
                        license.setLicenseDate(licenseFolio.getLicenseDate());
                        license.setCycleDate(licenseFolio.getCycleDate());
                        license.setFolioTotalCycle(licenseFolio.getFolioTotalCycle());
                        license.setFolioTotals(licenseFolio.getFolioTotals());
                        json = gson.toJson(license);
                    } else {
                        // A different or absent stored license is replaced outright by the fresh
                        // folio.
                        json = gson.toJson(licenseFolio);
                    }
                    repository.preferenceManager.fileWriter.write(repository.crypto.encrypt(json), ConstantsXml.LICENSE, ConstantsXml.EXT_TXT,
                            repository.settings);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is reached even after a storage failure, and the caller gets the folio built
            // from the response, not the merged object that was written.
            callback.onSuccess(licenseFolio);
        }
    }

    @Override
    public void onError(String err) {
        Exception exception = new Exception(err);
        // Error text is wrapped in a TranslatedException and sent straight to the callback,
        // without CallbackHelper.
        callback.onException(new TranslatedException(exception));
    }
}
