/*
 * Retrofit calls for chat: channel lookup, paging through new or older messages, listing parents
 * for a channel, recalling a message, and posting announcements as JSON. The two paging calls take
 * a start string and an int limit, which Retrofit sends as query text.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.message.ChannelId;
import com.jaldedex.childfolio.net.request.AnnouncementRequest;
import com.jaldedex.childfolio.net.response.AnnouncementResponse;
import com.jaldedex.childfolio.net.response.AnnouncementSuccessResponse;
import com.jaldedex.childfolio.net.response.MessageDetailResponse;
import com.jaldedex.childfolio.net.response.MessageSelectParentsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IMessageService {
    /**
     * Channel lookup by a URL the caller builds in full.
     */
    @GET
    Call<ChannelId> getChannelIdById(@Url String urlString);

    /**
     * 分页
     *
     * @param channelId
     * @param time
     * @param limit
     * @return
     */
    @GET("/message/new")
    Call<MessageDetailResponse> getMessageNewDetail(@Query("channelId") String channelId, @Query("start") String time, @Query("limit") int limit);

    /**
     * Both values go as query parameters, and Retrofit leaves out any parameter whose value is
     * null.
     */
    @GET("/concat/all/teacher")
    Call<MessageSelectParentsResponse> getParents(@Query("channelId") String id, @Query("userId") String userId);


    /**
     * DELETE to a full URL, so whatever identifies the message must already be in that URL.
     */
    @DELETE
    Call<CFBaseResponse> recallMessage(@Url String url);

    /**
     * 分页
     *
     * @param channelId
     * @param time
     * @param limit
     * @return
     */
    @GET("/message/history")
    Call<MessageDetailResponse> getMessageHistoryDetail(@Query("channelId") String channelId, @Query("start") String time, @Query("limit") int limit);

    /**
     * announcement and announcementData send the same request type, serialized as JSON by the
     * client's converter, to different paths, and return different reply types.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"}) //需要添加头
    @POST("/chat/announcement")
    Call<AnnouncementSuccessResponse> announcement(@Body AnnouncementRequest announcementRequest);

    @Headers({"Content-Type: application/json", "Accept: application/json"}) //需要添加头
    @POST("/chat/announcementData")
    Call<AnnouncementResponse> announcementData(@Body AnnouncementRequest announcementRequest);
}
