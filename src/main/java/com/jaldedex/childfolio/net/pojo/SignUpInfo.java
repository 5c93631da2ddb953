/*
 * A mutable holder for the sign-up form values: each screen fills its fields through the setters,
 * and because the class is Serializable the object can travel between screens in an Intent or
 * Bundle. Only the user name and password can be read back here, and every field stays null until
 * its setter is called.
 */
package com.jaldedex.childfolio.net.pojo;

import java.io.Serializable;

/**
 * The new teacher's details collected during sign-up; passed between the sign-up screens and
 * sent as the model of the add-user request.
 */
public class SignUpInfo implements Serializable {
    /**
     * Values are stored exactly as the screens pass them, with no trimming or checks, so the
     * request carries whatever was set.
     */
    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private String userName;
    private String userPhone;
    private String companyName;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
