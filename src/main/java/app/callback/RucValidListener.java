/*
 * Checks the service's answer on whether the ruc may emit and, if so, starts sending the pending
 * files. A ResponseValid with code string 200 and a true state calls sendPendingFile from index 0
 * with the token and file list. A false state reports that the ruc is not valid. A null, empty or
 * non-200 code, and any transport error, go to the repository callback as a TranslatedException.
 */
package app.callback;

import android.text.TextUtils;

import app.http.ResultCallback;

import com.dratator.emiterlibrary.data.response.ResponseValid;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepositoryImpl;

import exceptions.TranslatedException;

import java.io.File;
import java.util.List;

public final class RucValidListener implements ResultCallback {

    public final DocumentRepositoryImpl repository;
    public final String token;
    public final List<File> pendingFiles;

    public RucValidListener(DocumentRepositoryImpl documentRepository, String token, List<File> pendingFiles) {
        this.repository = documentRepository;
        this.token = token;
        this.pendingFiles = pendingFiles;
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof ResponseValid) {
            ResponseValid responseValid = (ResponseValid) object;
            String message = TextUtils.isEmpty(responseValid.getMessage()) ? "Ocurrio una excepción y el serviio no retorna si es valido el ruc" : responseValid.getMessage();
            Exception e = new Exception(message);
            if (responseValid.getCode() == null) {
                CallbackHelper.fail(e, repository.callback);

            } else if (responseValid.getCode().isEmpty()) {
                CallbackHelper.fail(e, repository.callback);
            } else if (Integer.parseInt(responseValid.getCode()) != 200) {
                CallbackHelper.fail(e, repository.callback);
            } else {
                if (responseValid.isState()) {
                    // Index 0 begins with the first file; OfflineEmitListener continues the chain
                    // with index plus one after each reply.
                    DocumentRepositoryImpl.sendPendingFile(0, repository, token, pendingFiles);
                } else {
                    repository.callback.onException(new TranslatedException(new Exception("Ruc No válido para emitir.")));
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        repository.callback.onException(new TranslatedException(new Exception(error)));
    }
}
