/*
 * Holds a contingency reason, an issue type and a date, set through the full constructor or
 * through setters after the empty one.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.Date;

public class ContingencyInfo {

    private String issueType;
    private String contingencyReason;
    private Date contingencyDate;

    public ContingencyInfo() {}

    /**
     * The parameters come in the order reason, issue type, date, which differs from the field
     * order. Because both text parameters are String, swapping them still compiles.
     */
    public ContingencyInfo(String contingencyReason,String issueType,Date contingencyDate){
        this.issueType = issueType;
        this.contingencyReason = contingencyReason;
        this.contingencyDate = contingencyDate;
    }

    public Date getContingencyDate() {
        return contingencyDate;
    }

    public String getContingencyReason() {
        return contingencyReason;
    }

    public String getIssueType() {
        return issueType;
    }

    /**
     * Stores the caller's Date reference itself, so later changes to that object show through
     * getContingencyDate.
     */
    public void setContingencyDate(Date contingencyDate) {
        this.contingencyDate = contingencyDate;
    }

    public void setContingencyReason(String contingencyReason) {
        this.contingencyReason = contingencyReason;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }
}
