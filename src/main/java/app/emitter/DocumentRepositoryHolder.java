/*
 * Keeps one DocumentRepository, given at construction, in a final public field; the class has no
 * other state or behaviour.
 */
package app.emitter;

import com.dratator.emiterlibrary.domain.repository.document.DocumentRepository;

public final class DocumentRepositoryHolder {
    public final DocumentRepository documentRepository;

    public DocumentRepositoryHolder(DocumentRepository documentRepository) {
        this.documentRepository = documentRepository;
    }
}
