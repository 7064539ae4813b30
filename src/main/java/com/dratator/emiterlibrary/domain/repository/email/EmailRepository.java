package com.dratator.emiterlibrary.domain.repository.email;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.SendEmailRequest;
import com.dratator.emiterlibrary.data.request.TrackEmailRequest;
import com.dratator.emiterlibrary.data.response.EmailState;
import com.dratator.emiterlibrary.data.response.ResponseTrackEmail;

/**
 * Repositorio para operaciones de correo electrónico
 */
public interface EmailRepository {

    /**
     * Envía emails
     * @param token Token de autenticación Bearer
     * @param request Datos del correo a enviar
     * @param callback Callback para el resultado
     */
    void sendEmails(String token, SendEmailRequest request, CallbackResult<EmailState> callback);

    /**
     * Rastrea el estado de correos enviados
     * @param token Token de autenticación Bearer
     * @param request Datos para rastrear
     * @param callback Callback para el resultado
     */
    void trackEmails(String token, TrackEmailRequest request, CallbackResult<ResponseTrackEmail> callback);
}
