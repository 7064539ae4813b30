/*
 * Wires the user, email and document use cases to their repositories once, in the constructor. It
 * exposes the same three instances through the public final fields and the provide methods. A
 * single UserRepositoryImpl object backs both UserUseCase and DocumentRepositoryImpl, so any state
 * it holds is shared between them.
 */
package com.dratator.emiterlibrary.di;

import com.dratator.emiterlibrary.domain.repository.document.DocumentRepositoryImpl;
import com.dratator.emiterlibrary.domain.repository.email.EmailRepositoryImpl;
import com.dratator.emiterlibrary.domain.repository.user.UserRepositoryImpl;
import com.dratator.emiterlibrary.domain.useCases.document.DocumentUseCase;
import com.dratator.emiterlibrary.domain.useCases.email.EmailUseCase;
import com.dratator.emiterlibrary.domain.useCases.user.UserUseCase;

public class DependencyContent {

    public final DocumentUseCase documentUseCase;
    public final EmailUseCase emailUseCase;
    public final UserUseCase userUseCase;

    public DependencyContent(){
        //User
        UserRepositoryImpl userRepository = new UserRepositoryImpl();
        userUseCase = new UserUseCase(userRepository);

        //Email
        EmailRepositoryImpl emailRepository = new EmailRepositoryImpl();
        emailUseCase = new EmailUseCase(emailRepository);

        //Document
        DocumentRepositoryImpl documentRepository = new DocumentRepositoryImpl(userRepository);
        // userUseCase.rucValid() is evaluated once, here, and its result is handed to
        // DocumentUseCase. This step needs userUseCase built first, and the value is not re-read
        // after construction.
        documentUseCase = new DocumentUseCase(documentRepository,userUseCase.rucValid());

    }

    public DocumentUseCase provideDocumentUseCase() {
        return documentUseCase;
    }

    public EmailUseCase provideEmailUseCase(){ return emailUseCase;}

    public UserUseCase provideUserUseCase(){return userUseCase;}

}
