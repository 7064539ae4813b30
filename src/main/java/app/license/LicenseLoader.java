/*
 * Holds the license-folio use case, and on construction builds a fresh ServiceContainer only to
 * make sure the storage directories exist.
 */
package app.license;

import app.storage2.ServiceContainer;

import com.dratator.emiterlibrary.domain.useCases.user.GetLicenseFolio;

public final class LicenseLoader {
    public final GetLicenseFolio licenseFolioUseCase;

    public LicenseLoader(GetLicenseFolio licenseFolioUseCase) {
        this.licenseFolioUseCase = licenseFolioUseCase;
        new ServiceContainer().getDirectoryInitializer().ensureDirectories();
    }
}
