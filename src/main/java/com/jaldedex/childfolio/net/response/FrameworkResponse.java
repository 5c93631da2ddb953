/*
 * Response holding a single Framework, unlike the list in AllFrameWorkResponse.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.Framework;

public class FrameworkResponse extends CFBaseResponse{
    public Framework framework;
}
