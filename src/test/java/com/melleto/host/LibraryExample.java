package com.melleto.host;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.Ruc;
import com.dratator.emiterlibrary.main.SDKContainer;
import com.dratator.emiterlibrary.main.SDKFactory;
import com.dratator.emiterlibrary.utils.UtilsConverter;
import com.google.gson.JsonParser;

import android.content.Context;

import app.http.ApiRequestTask;
import invoicing.InvoicingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

/**
 * The README's library example: validates a RUC through the invoice library against the
 * invoicing-service stand-in, on the Android host (Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        InvoicingService service = new InvoicingService(Paths.get("stubs/invoicing"));
        System.setProperty(ApiRequestTask.BASE_URL_PROPERTY, service.baseUrl());
        String token = UtilsConverter.encode(signIn(service.baseUrl()));
        Context context = RuntimeEnvironment.getApplication();
        boolean[] done = {false};

        SDKContainer sdk = SDKFactory.createInstance(context);
        sdk.validateRuc(token, "155-7-1234", "2", new CallbackResult<Ruc>() {
            @Override
            public void onSuccess(Ruc ruc) {
                System.out.println("RUC " + ruc.getRuc() + " DV " + ruc.getDv() + ": " + ruc.getSocialReason());
                done[0] = true;
            }

            @Override
            public void onException(Throwable throwable) {
                System.out.println("error: " + throwable.getMessage());
                done[0] = true;
            }
        });

        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) DartHost.idle(20);
        service.stop();
    }

    /** A token of the stand-in, which signs in any non-empty user and password. */
    public static String signIn(String baseUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/api/Autenticacion").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"usuario\":\"caja1\",\"contrasena\":\"clave\"}".getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(answer).getAsJsonObject().get("token").getAsString();
    }
}
