/*
 * Base response with a list of moments, a list of moment comments and an objectId string. It is
 * the reply type of getAllUnapprovedNotification.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;

import java.util.List;

public class UnapprovedResponse extends CFBaseResponse {
	public List<Moment> moments;
	public List<MomentComment> comments;
	public String objectId;
}
