/*
 * Response carrying only the unread notification count.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;

public class NotificationNumberResponse extends CFBaseResponse {
    public int unreadCount;
}
