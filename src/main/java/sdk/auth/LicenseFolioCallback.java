/*
 * Once the license folio arrives, this requests RUC validation with the token of the
 * RucInfoCallback and passes a RucValidCallback that reaches the original callback through this
 * object. Errors go straight to that callback.
 */
package sdk.auth;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.LicenseFolio;

/**
 * Callback que, tras recibir la licencia, solicita la validación del RUC.
 */
public final class LicenseFolioCallback implements CallbackResult {
    public final RucInfoCallback context;

    public LicenseFolioCallback(RucInfoCallback context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object t) {
        LicenseFolio license = (LicenseFolio) t;
        context.repository.getRucValid("Bearer " + context.token, new RucValidCallback(this));
    }

    @Override
    public void onException(Throwable throwable) {
        context.callback.onException(throwable);
    }
}
