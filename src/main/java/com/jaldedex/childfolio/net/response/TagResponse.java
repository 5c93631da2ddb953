/*
 * Base response carrying a single Tag.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.tag.Tag;

public class TagResponse extends CFBaseResponse {
    public Tag tag;
}
