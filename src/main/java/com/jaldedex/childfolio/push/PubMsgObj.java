/*
 * Gson target for an incoming push message; only content is read.
 */
package com.jaldedex.childfolio.push;

import java.io.Serializable;

public class PubMsgObj implements Serializable {
    public String content;
}
