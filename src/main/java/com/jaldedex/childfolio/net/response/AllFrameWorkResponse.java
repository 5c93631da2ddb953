/*
 * Response holding a list of Framework entries in framework.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.Framework;

import java.util.List;

public class AllFrameWorkResponse extends CFBaseResponse{
    public List<Framework> framework;
}
