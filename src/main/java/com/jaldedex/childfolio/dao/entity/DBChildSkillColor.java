/*
 * Pairs a long project id with a domain colour string in a Serializable value class with bean
 * accessors.
 */
package com.jaldedex.childfolio.dao.entity;

import java.io.Serializable;

public class DBChildSkillColor implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    public static final long serialVersionUID = 536871008; 
    public long projectId;
    /**
     * Capitalized field; the constructor and setter assign it without this because the parameter
     * is lower-camel.
     */
    public String DomainColor;

    public DBChildSkillColor(long projectId, String domainColor) {
        this.projectId = projectId;
        DomainColor = domainColor;
    }

    public DBChildSkillColor() {
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getDomainColor() {
        return DomainColor;
    }

    public void setDomainColor(String domainColor) {
        DomainColor = domainColor;
    }
}
