/*
 * Response holding a list of Parent entries in parents.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.Parent;

import java.util.List;

public class ParentResponse extends CFBaseResponse {

    public List<Parent> parents;
}
