/*
 * Serializable holder for a reply's message, two error texts and two success flags, all public and
 * unset until filled.
 */
package com.jaldedex.childfolio.net;

import java.io.Serializable;

/**
 * 网络请求返回类的基类. 根据后台接口确定需要的字段
 */

public class CFBaseResponse implements Serializable{

    public String message;
    public String errMsg;
    public String error;
    public boolean success;
    public boolean isSuccess;
}
