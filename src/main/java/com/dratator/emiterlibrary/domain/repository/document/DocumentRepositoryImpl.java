/*
 * Carries out the document operations. Cancel, download, state and offline-status requests each
 * build an ApiRequestTask whose listener is handed the caller's callback. Online and offline
 * emission construct a DocumentEmitter on a new single-thread executor, with a main-looper Handler
 * passed to its callback. The constructor ensures the storage directories, then reads the settings
 * and XML paths once from configuration. Pending offline files are sent one at a time through
 * sendPendingFile, which reports the combined outcome through the shared callback field and the
 * errors list.
 */
package com.dratator.emiterlibrary.domain.repository.document;

import android.os.Handler;
import android.os.Looper;

import app.callback.CancelledDocumentListener;
import app.callback.DocumentCallback;
import app.callback.DocumentCallbackHandler;
import app.callback.OfflineDocumentCallback;
import app.callback.DocumentDownloadListener;
import app.callback.DocumentStateListener;
import app.callback.OfflineEmitListener;
import app.callback.RucValidListener;

import emitter.DocumentEmitter;

import app.emitter.OfflineXmlBuilder;

import app.http.ApiRequestTask;
import app.http.RequestMode;

import app.storage.FileStorage;

import app.storage2.ServiceContainer;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.models.DataDocument;
import com.dratator.emiterlibrary.data.request.CancelDocumentRequest;
import com.dratator.emiterlibrary.data.request.DownloadRequest;
import com.dratator.emiterlibrary.data.request.RequestDocumentOffline;
import com.dratator.emiterlibrary.data.response.ResponseCancelledDocument;
import com.dratator.emiterlibrary.data.response.ResponseDownloadDocument;
import com.dratator.emiterlibrary.data.response.ResponseEmitOffline;
import com.dratator.emiterlibrary.data.response.ResponseStateDocument;
import com.dratator.emiterlibrary.data.response.ResponseValid;
import com.dratator.emiterlibrary.data.response.TokenDTO;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.ErrorEmitPending;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;
import com.dratator.emiterlibrary.domain.repository.user.UserRepository;
import com.dratator.emiterlibrary.domain.useCases.crypto.CryptoUseCase;
import com.dratator.emiterlibrary.utils.Calculations;

import exceptions.TranslatedException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DocumentRepositoryImpl implements DocumentRepository{

    public final UserRepository userRepository;
    public final CryptoUseCase crypto;
    /**
     * Holds the callback of the latest emitOffline, emitOnline or emitDocumentPending call.
     * sendPendingFile reports through it, so it must still belong to emitDocumentPending when a
     * pending run ends.
     */
    public CallbackResult callback;
    /**
     * Remains empty until the constructor body reads it, and field initializers such as
     * callbackHandler run before that point.
     */
    public String settingsPath = "";
    public String xmlPath = "";
    /**
     * Replaced with a new list on each pending-send run; when the run ends, a non-empty list is
     * serialised to JSON and reported as a failure.
     */
    public ArrayList<ErrorEmitPending> errors;

    /**
     * Initializers run in declaration order, so callbackHandler exists before offlineXmlBuilder
     * receives it, and both are built before the constructor sets the paths.
     */
    public final DocumentCallbackHandler callbackHandler = new DocumentCallbackHandler(this);
    public final OfflineXmlBuilder offlineXmlBuilder = new OfflineXmlBuilder(callbackHandler);
    public final ServiceContainer storage = new ServiceContainer();

    public DocumentRepositoryImpl(UserRepository userRepository) {
        // Directories are ensured before the configuration is read.
        storage.getDirectoryInitializer().ensureDirectories();
        this.crypto = new CryptoUseCase();
        this.userRepository = userRepository;
        settingsPath = storage.getConfigReader().readConfig(ConstantsXml.PATH_SETTINGS);
        xmlPath = storage.getConfigReader().readConfig(ConstantsXml.PATH_XML);
    }

    @Override
    public void cancelDocument(String token, CancelDocumentRequest data, CallbackResult<ResponseCancelledDocument> callback) {
        ApiRequestTask task = new ApiRequestTask("/api/Anulacion", token, data, ResponseCancelledDocument.class,
                RequestMode.POST, new CancelledDocumentListener(callback));
        task.execute();
    }

    @Override
    public void downloadDocument(String token, DownloadRequest data, CallbackResult<ResponseDownloadDocument> callback) {
        ApiRequestTask task = new ApiRequestTask("/api/Descarga", token, data, ResponseDownloadDocument.class,
                RequestMode.POST, new DocumentDownloadListener(callback));
        task.execute();
    }

    @Override
    public void emitOffline(String token, GeneralDocument data, CallbackResult<String> callback){
        this.callback = callback;
        try {
            // A fresh executor and main-looper handler are created on every call and handed to the
            // callback along with the document.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            // Passing true selects offline emission.
            executor.execute(() -> new DocumentEmitter(data, storage, settingsPath, true, new OfflineDocumentCallback(this, handler, data, callback, executor)));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onException(e);
        }
    }

    @Override
    public void emitOnline(String token, GeneralDocument data, CallbackResult<String> callback) {
        this.callback = callback;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // Passing false selects online emission, and here the token is passed to DocumentCallback.
        executor.execute(() -> new DocumentEmitter(data, storage, settingsPath, false, new DocumentCallback(this, handler, data, token, executor, callback)));
    }

    // Verificar estado del documento
    @Override
    public void getStateDocument(String token, DataDocument data, CallbackResult<ResponseStateDocument> callback){
        ApiRequestTask task = new ApiRequestTask("/api/EstadoDocumento", token, data, ResponseStateDocument.class,
                RequestMode.POST, new DocumentStateListener(callback));
        task.execute();
    }

    @Override
    public void emitDocumentPending(String token, CallbackResult<String> callback) {
        try{
            this.callback = callback;
            // Listing runs before the session check, so a listing failure reaches the catch even
            // when the session has expired.
            List<File> pendingFiles = storage.pendingDocumentLister.getPendingDocuments(xmlPath);

            if(!isSessionValid()){
                this.callback.onException(new TranslatedException(new Exception("La sesi\u00f3n ha expirado.")));
                return;
            }

            // errors is reset only when there are files to send; the status listener receives this
            // repository, the token and the file list.
            if(!pendingFiles.isEmpty()){
                errors = new ArrayList<>();
                ApiRequestTask task = new ApiRequestTask("/api/EstatusOffline", token, null, ResponseValid.class,
                        RequestMode.GET, new RucValidListener(this, token, pendingFiles));
                task.execute();
            }else{
                this.callback.onException(new TranslatedException(new Exception("No tiene documentos pendientes.")));
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onException(new TranslatedException(e));
        }
    }

    @Override
    public void getDocumentPendingCount(String token, CallbackResult<Integer> callback) {
        List<File> pendingFiles = storage.pendingDocumentLister.getPendingDocuments(xmlPath);
        // A null list is reported as zero.
        callback.onSuccess(pendingFiles != null? pendingFiles.size() : 0);
    }

    /**
     * One step of the pending-send chain: files[index] is read and posted, and its
     * OfflineEmitListener receives the same index, repository, token and files. A call with index
     * at or past the end reports the outcome, so with 3 files, indexes 0 to 2 each send one file
     * and index 3 finishes. repository.errors must already be set, as emitDocumentPending does.
     */
    public static void sendPendingFile(int index, DocumentRepositoryImpl repository, String token, List<File> files) {
        if (index >= files.size()) {
            if (!repository.errors.isEmpty()) {
                String response = new Gson().toJson(repository.errors);
                repository.callback.onException(new TranslatedException(new Exception(response)));
            }else{
                repository.callback.onSuccess("Documentos emitidos exitosamente");
            }
            return;
        }

        File file = files.get(index);
        String content = repository.storage.emailStore.storage.readFile(file.getAbsolutePath());
        // The AES decrypt is applied only when USE_CRYPT_XML is false; otherwise the content is
        // sent exactly as read.
        if(!ConstantsXml.USE_CRYPT_XML){
            content = repository.crypto.decrypt(content);
        }
        RequestDocumentOffline request = new RequestDocumentOffline();
        request.createRequest(content, "");

        ApiRequestTask task = new ApiRequestTask("/api/offline/Enviar", token, request, ResponseEmitOffline.class,
                RequestMode.POST, new OfflineEmitListener(index,repository,token,files));
        task.execute();
    }

    @Override
    public void saveCertificate(File file, String password, CallbackResult<String> callback) {
        try{
            TranslatedException exception = null;

            // An empty password is rejected along with null arguments.
            if (file == null || password == null || password.isEmpty()) {
                exception = new TranslatedException(new Exception("Se requiere un archivo y contrase\u00f1a"));
            } else {
                // encrypt returns an empty string on failure, and the check below relies on that.
                String encryptPass = crypto.encrypt(password);
                if(!encryptPass.isEmpty()){
                    // The password is written before the certificate is copied, so if the copy
                    // throws, the password file already exists and the catch reports the
                    // exception.
                    storage.fileWriter.write(encryptPass, ConstantsXml.CERT_PASS, ConstantsXml.EXT_TXT, settingsPath);
                    storage.fileCopier.copy(file, ConstantsXml.CERT, ConstantsXml.EXT_PFX, settingsPath);
                    callback.onSuccess("Certificado y contrase\u00f1a guardados correctamente");
                }else{
                    exception = new TranslatedException(new Exception("Error al almacenar el certificado"));
                }
            }

            if(exception != null){
                callback.onException(exception);
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onException(new TranslatedException(e));
        }
    }

    @Override
    public void saveCodeQR(String code, CallbackResult<String> callback) {
        try{
            TranslatedException exception = null;

            if (code == null || code.isEmpty()) {
                exception = new TranslatedException(new Exception("Se requiere un c\u00f3digo"));
            } else {
                Gson gson = new Gson();
                // The code is serialised to JSON first, so abc is stored as the encrypted form of
                // the quoted text "abc".
                String encryptCode= crypto.encrypt(gson.toJson(code));
                if(encryptCode != null && !encryptCode.isEmpty()){
                    storage.fileWriter.write(encryptCode, ConstantsXml.CODE_QR, ConstantsXml.EXT_TXT, settingsPath);
                    callback.onSuccess("C\u00f3digo QR guardado correctamente");
                }else{
                    exception = new TranslatedException(new Exception("Error al almacenar el c\u00f3digo QR"));
                }
            }

            if(exception != null){
                callback.onException(exception);
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onException(new TranslatedException(e));
        }
    }

    /**
     * Reads the encrypted token file from settingsPath, decrypts it and checks its expiration with
     * Calculations.validateDate. Any failure yields false: a missing file returns early, and an
     * undecryptable file gives an empty string, which Gson parses to null, so getExpiration throws
     * and the exception is caught.
     */
    public final boolean isSessionValid() {
        boolean response = false;
        try{
            File src = new File(settingsPath, ConstantsXml.TOKEN + ConstantsXml.EXT_TXT);
            if (!src.exists() || !src.isFile()) {
                return response;
            }
            String encryptTokenContent = ((FileStorage) storage.emailStore.storage).readFile(src.getAbsolutePath());
            Gson gson = new Gson();
            String decryptTokenContent = crypto.decrypt(encryptTokenContent);
            TokenDTO token = gson.fromJson(decryptTokenContent, TokenDTO.class);
            response = Calculations.validateDate(token.getExpiration());
        }catch (Exception e){
            e.printStackTrace();
        }

        return response;
    }

}
