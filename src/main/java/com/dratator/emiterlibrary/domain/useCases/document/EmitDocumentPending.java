package com.dratator.emiterlibrary.domain.useCases.document;

import android.text.TextUtils;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepository;
import com.dratator.emiterlibrary.utils.UtilsConverter;

import app.emitter.RucValidationCallback;

import app.storage2.ServiceContainer;

import app.license.ValidStateCallback;
import app.license.UserRepositoryHolder;

/**
 * Use case para emitir documentos pendientes.
 *
 * Flujo:
 * 1. Decodifica el token.
 * 2. Consulta el estatus offline del RUC usando el repositorio de usuario de UserRepositoryHolder.
 * 3. Continúa la emisión en el callback con el token decodificado.
 */
public class EmitDocumentPending {

    public final DocumentRepository documentRepository;

    public final UserRepositoryHolder userRepositoryHolder;


    public EmitDocumentPending(DocumentRepository documentRepository, UserRepositoryHolder userRepositoryHolder) {
        this.documentRepository = documentRepository;
        // The storage folders are made once at construction, not on each invoke.
        new ServiceContainer().getDirectoryInitializer().ensureDirectories();
        this.userRepositoryHolder = userRepositoryHolder;
    }

    /**
     * Consulta el estatus offline del RUC y continúa con la emisión de documentos pendientes.
     *
     * @param encodedToken  Token a decodificar
     * @param response Callback a notificar
     */
    public void invoke(String encodedToken, CallbackResult<String> response) {
        // A null or empty token fails at once and no request is sent. Otherwise getRucValid
        // receives the decoded token with a "Bearer " prefix. RucValidationCallback receives the
        // decoded token without the prefix, together with this use case, so emission continues
        // after the status check.
        if (!TextUtils.isEmpty(encodedToken)) {

            String decodedToken = UtilsConverter.decode(encodedToken);

            userRepositoryHolder.repository.getRucValid("Bearer " + decodedToken, new ValidStateCallback(new RucValidationCallback(this,decodedToken,response)));
        } else {
            response.onException(new Exception("Este token no esta autorizado para ejecutar esta función"));
        }
    }

}
