/*
 * Serializable holder pairing a Notes string with two child id strings.
 */
package com.jaldedex.childfolio.sutdiomoment;

import java.io.Serializable;

public class PersonalNote implements Serializable {
    public String Notes;
    public String PaChildId;
    public String ChildId;
}
