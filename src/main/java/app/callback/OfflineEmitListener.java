/*
 * Handles the reply for one pending offline document in a chain that sends stored files one after
 * another. For the file at index it records each service error in the repository's shared errors
 * list and deletes the file unless a 208 code came back. It then calls
 * DocumentRepositoryImpl.sendPendingFile for the next index with the same token and list. A
 * transport error skips the file without deleting it and also moves on. Only a listener whose
 * index is not below the list size reports final success or failure to the repository callback.
 */
package app.callback;

import app.http.ResultCallback;

import com.dratator.emiterlibrary.data.models.InfoResponseOffline;
import com.dratator.emiterlibrary.data.response.ResponseEmitOffline;
import com.dratator.emiterlibrary.domain.models.ErrorEmitPending;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepositoryImpl;

import exceptions.TranslatedException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class OfflineEmitListener implements ResultCallback {

    public final DocumentRepositoryImpl repository;
    public final List<File> documents;
    public final int index;
    public final String token;

    public OfflineEmitListener(int index, DocumentRepositoryImpl repository, String token, List<File> documents) {
        this.repository = repository;
        this.documents = documents;
        this.index = index;
        this.token = token;
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof ResponseEmitOffline) {
            ResponseEmitOffline emitOfflineResponse = (ResponseEmitOffline) object;
            // Without protocol information there are no entries, so the file is kept for a retry.
            List<InfoResponseOffline> response = emitOfflineResponse.getProtocolInformation() == null
                    ? new ArrayList<>() : emitOfflineResponse.getProtocolInformation().getResponse();
            String cufe = "0";
            if (emitOfflineResponse.getProtocolInformation() != null) {
                if (emitOfflineResponse.getProtocolInformation().getCufe() != null && !emitOfflineResponse.getProtocolInformation().getCufe().isEmpty()) {
                    // Keeps characters 40 to 49 of the cufe, ten in all; a cufe shorter than 50
                    // characters makes substring throw.
                    cufe = emitOfflineResponse.getProtocolInformation().getCufe().substring(40, 50);
                }
            }
            if (!response.isEmpty()) {
                // a 208 code keeps the pending file for a later retry
                boolean delete = true;
                for (InfoResponseOffline infoResponseOffline : response) {
                    // Entries with an empty code are neither recorded as errors nor able to keep
                    // the file.
                    if (!infoResponseOffline.getCode().isEmpty()) {
                        // Code 0260 is not recorded as an error; every other non-empty code, 208
                        // included, adds an ErrorEmitPending with the cufe and message.
                        if (!infoResponseOffline.getCode().equals("0260")) {
                            if (cufe.equals("0")) {
                                cufe = "El servicio no retorno el cufe";
                            } else if (!cufe.equals("El servicio no retorno el cufe")) {
                                // Parsing as a long drops leading zeros, e.g. 0000012345 becomes
                                // 12345; later entries re-parse the same digits and get the same
                                // text.
                                cufe = String.valueOf(Long.parseLong(cufe));
                            }
                            ErrorEmitPending errorEmitPending = new ErrorEmitPending(cufe, infoResponseOffline.getMessage());
                            repository.errors.add(errorEmitPending);
                        }
                        if (infoResponseOffline.getCode().equals("208")) {
                            delete = false;
                        }
                    }
                }
                if (delete) {
                    // The file is deleted by its absolute path. An empty response
                    // list keeps the file.
                    repository.storage.documentFileDeleter.delete(documents.get(index).getAbsolutePath());
                }
            }
            // For the last file, at index size minus one, this still calls sendPendingFile with an
            // index equal to the size.
            if (index < documents.size()) {
                DocumentRepositoryImpl.sendPendingFile(index + 1, repository, token, documents);
            } else {
                repository.callback.onSuccess("Documentos emitidos exitosamente");
            }
        }
    }

    @Override
    public void onError(String error) {
        if (index < documents.size()) {
            DocumentRepositoryImpl.sendPendingFile(index + 1, repository, token, documents);
        } else {
            repository.callback.onException(new TranslatedException(new Exception(error)));
        }
    }
}
