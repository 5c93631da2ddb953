/*
 * Lists the invitation ids to remove. The constructor starts with an empty list, so callers can
 * add ids without a null check.
 */
package com.jaldedex.childfolio.net.request;

import java.util.ArrayList;
import java.util.List;

public class RemoveInviteRequest {

    public List<String> invitationIds;

    public RemoveInviteRequest() {
        invitationIds = new ArrayList<>();
    }
}
