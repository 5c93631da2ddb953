/*
 * Sets whether one moment, given by its id, is private.
 */
package com.jaldedex.childfolio.net.request;

public class ShareRequest {
    public boolean isPrivate;
    public String momentId;
}
