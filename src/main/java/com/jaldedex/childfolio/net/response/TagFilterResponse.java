/*
 * Base response extended with a list of Tag objects.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.tag.Tag;

import java.util.List;

public class TagFilterResponse extends CFBaseResponse {
    public List<Tag> tag;
}
