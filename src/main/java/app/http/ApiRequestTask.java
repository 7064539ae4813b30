package app.http;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.utils.Calculations;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one request off the main thread; onPostExecute then calls exactly one callback method.
 */
public final class ApiRequestTask extends AsyncTask<Void, Void, Response> {
    /** The system property that points requests at another service; read for every request. */
    public static final String BASE_URL_PROPERTY = "emiterlibrary.baseUrl";
    private static final String DEFAULT_BASE_URL = "https://api.invoicing.example";

    public final OkHttpClient client;
    public final String path;
    public final String token;
    public final Object body;
    public final Class responseType;
    public final ResultCallback callback;
    public final int mode;

    public ApiRequestTask(
            String path,
            String token,
            Object body,
            Class responseType,
            int mode,
            ResultCallback callback
    ) {
        this.path = path;
        this.token = token;
        this.body = body;
        this.responseType = responseType;
        this.callback = callback;
        this.mode = mode;

        // Each task builds its own client with 60-second connect, write and read timeouts.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public Response doInBackground(Void... params) {
        try {
            Gson gson = new Gson();
            Request request = null;

            // Any other mode builds no request
            switch (mode) {
                case RequestMode.GET:
                    request = new Request.Builder()
                            .url(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) + path)
                            .header("Authorization", token)
                            .build();
                    break;
                case RequestMode.POST:
                    String json = gson.toJson(body);
                    MediaType JSON = MediaType.parse("application/json");
                    RequestBody requestBody = RequestBody.create(JSON, json);

                    Request.Builder builder = new Request.Builder()
                            .url(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) + path)
                            .post(requestBody);

                    if(token != null) builder.header("Authorization", token);

                    request = builder.build();

                    break;
            }

            assert request != null;
            Response response = client.newCall(request).execute();
            // The body is read here, off the main thread; bytes() also closes the network body.
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), response.body().bytes())).build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Response response) {
        super.onPostExecute(response);

        Gson gson = new Gson();

        // Null means doInBackground caught an exception, so every such failure gets the
        // no-connection message.
        if (null != response) {
            try {
                // Date is saved before the status check; a missing or bad header is ignored so the
                // callback still runs.
                Calculations.saveRemoteDate(response.header("Date"));
            } catch(Exception ignored) {}

            if (response.isSuccessful() && response.body() != null) {
                try {
                    // The body was buffered in doInBackground; any parse failure becomes one generic
                    // error.
                    Object data = gson.fromJson(response.body().string(), responseType);
                    callback.onSuccess(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("Error parsing JSON response");
                }
            } else {
                // The reason phrase can be empty, for example over HTTP/2.
                callback.onError(response.message());
            }
        } else {
            callback.onError("Sin conexión a internet - No se logró conectar con el servidor");
        }
    }
}
