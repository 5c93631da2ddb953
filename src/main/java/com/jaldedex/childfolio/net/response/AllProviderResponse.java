/*
 * Response holding a list of Provider entries in providers.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.Provider;

import java.util.List;

public class AllProviderResponse extends CFBaseResponse{
    public List<Provider> providers;
}
