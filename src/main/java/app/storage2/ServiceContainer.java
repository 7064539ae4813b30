/*
 * Builds one FileStorage and one CryptoRepositoryImpl and shares them across a fixed set of file
 * helpers and storage holders, so every component in one container works against the same storage
 * instance. Only the config reader, license repository and directory initializer have getters, and
 * the rest are reached through public final fields. Each new container creates its own storage and
 * crypto objects. LicenseLoader and RucLoader, for example, each build a container only to call
 * ensureDirectories.
 */
package app.storage2;

import app.storage.FileStorage;

import com.dratator.emiterlibrary.domain.repository.crypto.CryptoRepositoryImpl;

public final class ServiceContainer {
    public final DirectoryInitializer directoryInitializer;
    public final ConfigReader configReader;
    public final TextFileWriter fileWriter;
    public final FileCopier fileCopier;
    public final DocumentFileDeleter documentFileDeleter;
    public final PendingDocumentLister pendingDocumentLister;
    public final EmailStoreHolder emailStore;
    public final TokenStoreHolder tokenStore;
    public final ValidationStoreHolder validationStore;
    public final SessionStoreHolder sessionStore;
    public final LicenseStoreHolder licenseStore;
    public final LicenseFileRepository licenseRepository;

    public ServiceContainer() {
        // This single instance goes to all twelve components below, and the license repository
        // alone also receives the crypto object.
        FileStorage storage = new FileStorage();
        CryptoRepositoryImpl crypto = new CryptoRepositoryImpl();
        this.directoryInitializer = new DirectoryInitializer(storage);
        this.configReader = new ConfigReader(storage);
        this.fileWriter = new TextFileWriter(storage);
        this.fileCopier = new FileCopier(storage);
        this.documentFileDeleter = new DocumentFileDeleter(storage);
        this.pendingDocumentLister = new PendingDocumentLister(storage);
        this.emailStore = new EmailStoreHolder(storage);
        this.tokenStore = new TokenStoreHolder(storage);
        this.validationStore = new ValidationStoreHolder(storage);
        this.sessionStore = new SessionStoreHolder(storage);
        this.licenseStore = new LicenseStoreHolder(storage);
        this.licenseRepository = new LicenseFileRepository(storage, crypto);
    }

    public final ConfigReader getConfigReader() {
        return this.configReader;
    }

    public final LicenseFileRepository getLicenseRepository() {
        return this.licenseRepository;
    }

    public final DirectoryInitializer getDirectoryInitializer() {
        return this.directoryInitializer;
    }
}
