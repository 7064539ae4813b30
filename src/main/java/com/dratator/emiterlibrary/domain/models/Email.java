/*
 * Read-only view of an email record copied from an EmailDTO. Fields can be filled only through the
 * conversion method, because the copying setter is private.
 */
package com.dratator.emiterlibrary.domain.models;

import com.dratator.emiterlibrary.data.response.EmailDTO;

import java.util.ArrayList;
import java.util.List;

public class Email {
    private String dateCreation;
    private String email;
    private String state;

    private void setEmailDTOToEmail(EmailDTO emailDTO){
        this.email = emailDTO.getEmail();
        this.state = emailDTO.getState();
        this.dateCreation = emailDTO.getDateCreation();
    }

    /**
     * Returns a new list in input order, with one new Email per DTO. A null list throws
     * NullPointerException, and a null element throws when its getters are called.
     */
    public List<Email> emailDTOListToEmailList(List<EmailDTO> emailDTOList){
        List<Email> emailList = new ArrayList<>();
        for (EmailDTO emailDTO : emailDTOList){
            Email email = new Email();
            email.setEmailDTOToEmail(emailDTO);
            emailList.add(email);
        }
        return emailList;
    }

    public String getDateCreation() {
        return dateCreation;
    }

    public String getEmail() {
        return email;
    }

    public String getState() {
        return state;
    }
}
