/*
 * Response holding a list of MomentComment entries in the singular field comment.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;

import java.util.List;

public class AllMomentCommentResponse extends CFBaseResponse{
    public List<MomentComment> comment;
}
