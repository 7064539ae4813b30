/*
 * Routes a validation outcome onto the handler's thread: onSuccess calls dispatch, which posts
 * generateXml, and onException posts the error to the wrapped callback. generateXml gets all its
 * inputs through repository: settingsPath for the folder, two file stores for the reads, crypto to
 * decrypt both stored values and offlineXmlBuilder to build the XML.
 */
package app.callback;

import android.os.Handler;
import android.util.Log;


import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepositoryImpl;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * After validation, builds the XML from the stored QR value and certificate on the handler's
 * thread. Failures are reported to the callback.
 */
public final class OfflineDocumentCallback implements CallbackResult {

  public final DocumentRepositoryImpl repository;
  /**
   * Every step that reaches callback or the builder is posted here, so those calls run on this
   * handler's thread in posting order.
   */
  public final Handler handler;
  public final GeneralDocument document;
  public final CallbackResult callback;
  public final ExecutorService executor;

  public OfflineDocumentCallback(
      DocumentRepositoryImpl repository,
      Handler handler,
      GeneralDocument document,
      CallbackResult callback,
      ExecutorService executor) {
    this.repository = repository;
    this.handler = handler;
    this.document = document;
    this.callback = callback;
    this.executor = executor;
  }

  @Override
  public void onSuccess(Object object) {
    Boolean isValid = (Boolean) object;
    // Posting means generateXml runs after onSuccess has returned, not inside it.
    dispatch();
  }

  @Override
  public void onException(Throwable throwable) {
    // The callback hears of the failure before the executor is stopped, because both run in this
    // one posted block.
    handler.post(() -> {
      Log.w("Validations", "onException");
      callback.onException(throwable);
      // Only this failure path shuts the executor down inside this class.
      executor.shutdownNow();
    });
  }

  /**
   * Each call posts one more build, so calling it twice builds twice.
   */
  public void dispatch() {
    handler.post(() -> generateXml(document, callback));
  }

  /**
   * Reads the QR value and the certificate password from files under settingsPath. Both are stored
   * encrypted and are decrypted with repository.crypto.
   */
  private void generateXml(GeneralDocument document, CallbackResult callback) {
    Log.w("Validations", "onSuccess");
    String fileStoragePath = repository.settingsPath;
    String qrName = ConstantsXml.CODE_QR + ConstantsXml.EXT_TXT;
    String qrPath = new File(fileStoragePath, qrName).getAbsolutePath();
    // The QR file is read through the token store, while the password file below goes through the
    // validation store; both files sit in settingsPath.
    String qr = repository.storage.tokenStore.storage.readFile(qrPath);
    // The QR value is read and decrypted even when the certificate turns out to be missing.
    qr = repository.crypto.decrypt(qr);

    String passName = ConstantsXml.CERT_PASS + ConstantsXml.EXT_TXT;
    String passPath = new File(fileStoragePath, passName).getAbsolutePath();
    String storedPass = repository.storage.validationStore.storage.readFile(passPath);

    String fileName = ConstantsXml.CERT + ConstantsXml.EXT_PFX;
    File file = new File(fileStoragePath, fileName);

    // XML is built only with a non-empty stored password and an existing .pfx file. Otherwise the
    // callback gets an exception and nothing is built.
    if (storedPass != null && !storedPass.isEmpty() && file.exists()) {
      // Quote characters are stripped before use, so "\"abc\"" becomes "abc".
      qr = qr.replace("\"", "");
      // The stored password is decrypted only here, once it is known to be non-empty.
      repository.offlineXmlBuilder.toXmlUseCase(qr, document, file.getAbsolutePath(), repository.crypto.decrypt(storedPass));
    } else {
      // On this branch no XML is built and the executor is left running.
      callback.onException(new Throwable("Certificado de seguridad no configurado"));
    }
  }
}
