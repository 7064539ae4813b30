/*
 * Last link of the chain: it reads the validation flag and reports to the callback of the
 * RucInfoCallback reached through the LicenseFolioCallback. A true flag sends the encoded token,
 * and a false flag sends an error. Exceptions pass through unchanged.
 */
package sdk.auth;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseValid;

/**
 * Callback que valida el RUC y, si es válido, notifica al callback principal con el token codificado.
 */
public final class RucValidCallback implements CallbackResult {
    public final LicenseFolioCallback holder;

    public RucValidCallback(LicenseFolioCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object t) {
        ResponseValid responseValid = (ResponseValid) t;
        if (responseValid.isState()) {
            holder.context.callback.onSuccess(holder.context.encodedToken);
        } else {
            holder.context.callback.onException(new Throwable("Ruc No válido para emitir con SDK."));
        }
    }

    @Override
    public void onException(Throwable throwable) {
        holder.context.callback.onException(throwable);
    }
}
