/*
 * Response wrapping one Moment in moment; it has the same shape as MomentDetailResponse.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.Moment;

public class MomentEditResponse extends CFBaseResponse{
    public Moment moment;
}
