/*
 * Response with the unread count and a list of Notification entries.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.notification.Notification;

import java.util.List;

public class NotificationResponse extends CFBaseResponse {
    public int unreadCount;
    public List<Notification> notifications;
}
