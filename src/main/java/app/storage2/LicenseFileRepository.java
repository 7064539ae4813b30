/*
 * Reads two encrypted files from a configuration directory, named by ConstantsXml constants, and
 * returns their decrypted text through the CryptoRepository. Each read resolves the file under the
 * given directory, reads it through FileStorage and decrypts only non-empty content.
 */
package app.storage2;

import android.text.TextUtils;

import app.storage.FileStorage;
import app.storage.Storage;

import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.repository.crypto.CryptoRepository;
import com.dratator.emiterlibrary.domain.repository.crypto.CryptoRepositoryImpl;

import java.io.File;

public final class LicenseFileRepository {
    public final Storage storage;
    public final CryptoRepository crypto;

    public LicenseFileRepository(FileStorage storage, CryptoRepositoryImpl crypto) {
        this.storage = storage;
        this.crypto = crypto;
    }

    public final String readLicense(String configFilePath) {
        // The file name is the license constant followed by the text-extension constant, resolved
        // to an absolute path under configFilePath.
        String absolutePath = new File(configFilePath,
                ConstantsXml.UNLIMITED_LICENSE_DV + ConstantsXml.EXT_TXT).getAbsolutePath();
        String readFile = ((FileStorage) this.storage).readFile(absolutePath);
        // TextUtils.isEmpty treats both null and empty content as empty, so decrypt never sees
        // blank input and the method returns an empty string instead.
        return TextUtils.isEmpty(readFile) ? "" : this.crypto.decrypt(readFile);
    }

    public final String readServerDate(String configFilePath) {
        String absolutePath = new File(configFilePath,
                ConstantsXml.SERVER_DATE + ConstantsXml.EXT_TXT).getAbsolutePath();
        String readFile = ((FileStorage) this.storage).readFile(absolutePath);
        // Follows the same empty-to-empty-string rule as readLicense, for the server-date file.
        return TextUtils.isEmpty(readFile) ? "" : this.crypto.decrypt(readFile);
    }
}
