/*
 * Declares the remote emitter service's HTTP endpoints as a Retrofit interface, which
 * DratatorClient turns into a working client. Each method returns an unexecuted Call. Nothing is
 * sent until the caller runs execute or enqueue, and each Call runs only once. The Gson converter
 * installed by the client serializes the bodies to JSON and parses the replies into the DTO types.
 * Every method except authentication sends its string argument unchanged as the Authorization
 * header, so the caller must supply it in the form the server expects.
 */
package com.dratator.emiterlibrary.data.retrofit;

import com.dratator.emiterlibrary.data.models.DataDocument;
import com.dratator.emiterlibrary.data.request.AuthenticationRequest;
import com.dratator.emiterlibrary.data.request.CancelDocumentRequest;
import com.dratator.emiterlibrary.data.request.DownloadRequest;
import com.dratator.emiterlibrary.data.request.RequestDocument;
import com.dratator.emiterlibrary.data.request.RequestDocumentOffline;
import com.dratator.emiterlibrary.data.request.RucRequest;
import com.dratator.emiterlibrary.data.request.SendEmailRequest;
import com.dratator.emiterlibrary.data.request.TrackEmailRequest;
import com.dratator.emiterlibrary.data.response.LicenseDTO;
import com.dratator.emiterlibrary.data.response.ResponseCancelledDocument;
import com.dratator.emiterlibrary.data.response.ResponseDownloadDocument;
import com.dratator.emiterlibrary.data.response.ResponseEmitOffline;
import com.dratator.emiterlibrary.data.response.ResponseEmitOnline;
import com.dratator.emiterlibrary.data.response.ResponseRuc;
import com.dratator.emiterlibrary.data.response.ResponseSendEmail;
import com.dratator.emiterlibrary.data.response.ResponseStateDocument;
import com.dratator.emiterlibrary.data.response.ResponseTrackEmail;
import com.dratator.emiterlibrary.data.response.ResponseValid;
import com.dratator.emiterlibrary.data.response.TokenDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host root of the base URL
 * and ignores any path segment the base URL carries.
 */
public interface DratatorApi {

    /**
     * This is the only endpoint sent without an Authorization header, so it can be called before
     * the caller holds any credential.
     */
    @POST("/api/Autenticacion")
    Call<TokenDTO> authentication(@Body AuthenticationRequest authentication);

    @POST("/api/Anulacion")
    Call<ResponseCancelledDocument> cancelDocument(@Header("Authorization") String authorization, @Body CancelDocumentRequest document);

    @POST("/api/Descarga")
    Call<ResponseDownloadDocument> downloadDocument(@Header("Authorization") String authorization, @Body DownloadRequest document);

    @POST("/api/EnvioCorreo")
    Call<ResponseSendEmail> sendEmail(@Header("Authorization") String authorization,@Body SendEmailRequest data);

    @POST("/api/offline/Enviar")
    Call<ResponseEmitOffline> emitOffline(@Header("Authorization") String authorization,@Body RequestDocumentOffline request);

    @POST("/api/Enviar")
    Call<ResponseEmitOnline> emitOnline(@Header("Authorization") String authorization,@Body RequestDocument request);

    @GET("/api/FoliosRestantes")
    Call<LicenseDTO> getLicenceFolio(@Header("Authorization") String authorization);

    /**
     * The body is the DataDocument model rather than a request class, so changing that model's
     * fields changes this request's JSON.
     */
    @POST("/api/EstadoDocumento")
    Call<ResponseStateDocument> getStateDocument(@Header("Authorization") String authorization,@Body DataDocument request);

    @GET("/api/EstatusOffline")
    Call<ResponseValid> getRucValid(@Header("Authorization") String authorization);

    @POST("/api/RastrearCorreos")
    Call<ResponseTrackEmail> trackEmail(@Header("Authorization") String authorization, @Body TrackEmailRequest request);

    @POST("/api/ConsultaRucDv")
    Call<ResponseRuc> getRucDv(@Header("Authorization") String authorization, @Body RucRequest request);
}
