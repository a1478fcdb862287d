package com.zalravo.prototype.data.repository.chats.rest;

import app.chatmodel.ChatItem;
import caltarex.chat.ChatMessage;
import caltarex.chat.Transcription;
import caltarex.chat.VideoUrlMapper;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit endpoints of one chat's messages: sending (also as a reply to a bot's interpreter), reactions, typing,
 * transcriptions of voice messages and the playable address of a linked video.
 */
public interface ChatDetailRestRepository {

    @GET("/api/v4/chats/messages/{message_id}/transcription")
    Observable<Transcription> getTranscription(@Path("message_id") String messageId);

    @POST("/api/v4/chats/messages/{message_id}/reactions")
    Observable<Void> postReaction(@Path("message_id") String messageId, @Query("reaction") String reaction);

    @POST("/api/v4/chats/{chat_id}/messages")
    Observable<List<ChatMessage>> sendMessage(@Path("chat_id") String chatId, @Body ChatMessage message);

    @POST("/api/v4/chats/{chat_id}/interpreters/{interpreter_id}/messages")
    Observable<ChatMessage> sendMessage(@Path("interpreter_id") String interpreterId, @Path("chat_id") String chatId,
                                        @Body ChatMessage message);

    @POST("/api/v4/chats/typing")
    Observable<Object> sendTyping(@Body List<ChatItem> chats);

    @GET("/api/v4/chats/videos/{video_id}")
    Observable<VideoUrlMapper.VideoUrl> getVkVideoUrl(@Path("video_id") String videoId);
}
