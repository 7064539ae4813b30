package app.http;

/**
 * Receives either the parsed response object or an error message.
 */
public interface ResultCallback {
    void onSuccess(Object object);
    void onError(String error);
}
