/*
 * Declares the app's custom push-message permission name as a string constant.
 */
package com.jaldedex.childfolio;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.jaldedex.childfolio.permission.JPUSH_MESSAGE";
  }
}
