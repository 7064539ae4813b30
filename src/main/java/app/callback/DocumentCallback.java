/*
 * Receives the outcome of a background validation and moves it onto the handler's thread. On
 * success it starts the online emission of the stored document with the request id. On an
 * exception it passes the throwable to the wrapped callback instead. Either way the executor is
 * then stopped with shutdownNow, from inside the posted task.
 */
package app.callback;

import android.os.Handler;
import android.util.Log;

import app.emitter.OnlineDocumentBuilder;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepositoryImpl;

import java.util.concurrent.ExecutorService;

public final class DocumentCallback implements CallbackResult {
    public final DocumentRepositoryImpl repository;
    public final Handler handler;
    public final GeneralDocument document;
    public final String requestId;
    public final ExecutorService executor;
    public final CallbackResult callback;

    public DocumentCallback(
            DocumentRepositoryImpl repository,
            Handler handler,
            GeneralDocument document,
            String requestId,
            ExecutorService executor,
            CallbackResult callback) {
        this.repository = repository;
        this.handler = handler;
        this.document = document;
        this.requestId = requestId;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // The result must be a Boolean or the cast throws; its value is not read, so any Boolean
        // leads to emission.
        Boolean isValid = (Boolean) object;
        proceed();
    }

    public void proceed() {
        handler.post(() -> {
            Log.w("Validations", "onSuccess");
            // The builder gets the repository's callback handler, not this object's callback
            // field.
            new OnlineDocumentBuilder(repository.callbackHandler).toOnlineUseCase(document, requestId);
            executor.shutdownNow();
        });
    }

    @Override
    public void onException(Throwable throwable) {
        handler.post(() -> {
            Log.w("Validations", "onException");
            callback.onException(throwable);
            executor.shutdownNow();
        });
    }
}
