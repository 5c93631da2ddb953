/*
 * Response wrapping a single ClassChild in classChild.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;

public class ChildResponse extends CFBaseResponse {
    public ClassChild classChild;
}
