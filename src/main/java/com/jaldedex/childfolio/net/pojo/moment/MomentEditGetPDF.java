package com.jaldedex.childfolio.net.pojo.moment;

public class MomentEditGetPDF {

/**
 * success : true
 * url : {"data": pdf address, "err": null}
 */

public boolean success;

/**
 * Holds the PDF address in data, or an error text in err.
 */
public Url url;

public static class Url {
    public String data;
    public String err;

}

}
