/*
 * Logs a license request's result: on success the data is cast to LicenseFolio and its license
 * string is logged, on failure the throwable's message.
 */
package app.callback;

import android.util.Log;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.LicenseFolio;

import java.util.Objects;

public final class LicenseCallbackLogger implements CallbackResult {
    @Override
    public void onSuccess(Object data) {

        LicenseFolio licenseFolio = (LicenseFolio) data;
        Log.w("getLicense", licenseFolio.getLicense());
    }

    @Override
    public void onException(Throwable throwable) {
        // A null message makes requireNonNull throw instead of logging.
        Log.w("getLicense onException", Objects.requireNonNull(throwable.getMessage()));
    }
}
