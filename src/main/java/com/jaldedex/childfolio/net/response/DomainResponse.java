/*
 * Response holding a list of Domain entries in the singular field domain.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.domain.Domain;

import java.util.List;

public class DomainResponse extends CFBaseResponse{
    public List<Domain> domain;
}
