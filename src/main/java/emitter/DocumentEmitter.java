/*
 * Runs its checks in order and stops at the first failure: the RUC format, then the licence read
 * from settingsPath, then the licence date against the server date read from the same path. The
 * licence steps run online too. Each failure is an Exception whose message reaches onException,
 * and the callback is the only way the result is reported.
 */
package emitter;

import android.text.TextUtils;
import android.util.Pair;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.Customer;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;
import com.dratator.emiterlibrary.domain.repository.user.UserRepositoryImpl;
import com.dratator.emiterlibrary.utils.Calculations;

import app.secrets.ParsedConfig;
import app.storage2.ServiceContainer;

/**
 * The check before a document is emitted, run by the constructor: on the offline path the RUC
 * format when the document asks for it, then the stored licence and its date against the
 * server's. It ends in exactly one call of the callback, onSuccess(true) or onException.
 */
public class DocumentEmitter {
    private static final String LICENSE_FORMAT_ERROR = "Error en el formato de la licencia";

    @SuppressWarnings("unchecked")
    public DocumentEmitter(GeneralDocument document, ServiceContainer storage, String settingsPath,
                           boolean offline, CallbackResult callback) {
        // onSuccess sits outside the try, so an exception thrown from it is not caught and turned
        // into a second, onException, call.
        try {
            check(document, storage, settingsPath, offline);
        } catch (Exception e) {
            callback.onException(e);
            return;
        }
        callback.onSuccess(true);
    }

    private static void check(GeneralDocument document, ServiceContainer storage, String settingsPath,
                              boolean offline) throws Exception {
        Customer customer = document.getCustomer();
        if (offline && document.isValidateRucFormatOffline() && customer != null
                && !TextUtils.isEmpty(customer.getIdentificationNumber())) {
            // A null dv becomes "", which then fails the one-or-two-digit rule below.
            String dv = customer.getDvId() == null ? "" : customer.getDvId().trim();
            // The trimmed number must be letters or digits in groups joined by single hyphens:
            // "155-7-1234" passes, while "155--7" and "-155" fail. The dv must be one or two
            // digits, so "2" and "45" pass and "123" fails.
            if (!customer.getIdentificationNumber().trim().matches("[A-Za-z0-9]+(-[A-Za-z0-9]+)*")
                    || !dv.matches("\\d{1,2}")) {
                throw new Exception("Formato de RUC inválido");
            }
        }
        ParsedConfig config = UserRepositoryImpl.decodeLicense(storage.getLicenseRepository().readLicense(settingsPath));
        // An empty user is the only shape check made on the decoded licence.
        if (TextUtils.isEmpty(config.user)) {
            throw new Exception(LICENSE_FORMAT_ERROR);
        }
        Pair<Boolean, String> date = Calculations.validateDateLicenseRemote(config,
                storage.getLicenseRepository().readServerDate(settingsPath));
        // The second value of the pair is the message that is thrown.
        if (!date.first) {
            throw new Exception(date.second);
        }
    }
}
