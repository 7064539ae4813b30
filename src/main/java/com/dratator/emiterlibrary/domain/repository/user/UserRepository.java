package com.dratator.emiterlibrary.domain.repository.user;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.AuthenticationRequest;
import com.dratator.emiterlibrary.data.request.RucRequest;
import com.dratator.emiterlibrary.data.response.ResponseValid;
import com.dratator.emiterlibrary.data.response.TokenDTO;
import com.dratator.emiterlibrary.domain.models.LicenseFolio;
import com.dratator.emiterlibrary.domain.models.Ruc;

/**
 * Repositorio de usuario para operaciones de autenticación y RUC
 */
public interface UserRepository {

    /**
     * Autentica al usuario y obtiene token
     * @param request Datos de autenticación
     * @param callback Callback para el resultado
     */
    void authentication(AuthenticationRequest request, CallbackResult<TokenDTO> callback);

    /**
     * Obtiene el folio de licencia
     * @param token Token de autenticación Bearer
     * @param callback Callback para el resultado
     */
    void getLicenseFolio(String token, CallbackResult<LicenseFolio> callback);

    /**
     * Obtiene información del RUC
     * @param token Token de autenticación Bearer
     * @param request Datos del RUC a consultar
     * @param callback Callback para el resultado
     */
    void getRuc(String token, RucRequest request, CallbackResult<Ruc> callback);

    /**
     * Obtiene el estado del RUC/licencia offline
     * @param token Token de autenticación Bearer
     * @param callback Callback para el resultado
     */
    void getRucValid(String token, CallbackResult<ResponseValid> callback);

    /**
     * Login y guarda la licencia ilimitada
     * @param license Licencia cifrada
     * @param password Contraseña
     * @param callback Callback para el resultado
     */
    void loginAndSaveUnlimited(String license, String password, CallbackResult<String> callback);

    /**
     * Valida el RUC con DV
     * @param token Token de autenticación Bearer
     * @param request Datos del RUC a validar
     * @param callback Callback para el resultado
     */
    void validateRuc(String token, RucRequest request, CallbackResult<Ruc> callback);
}
