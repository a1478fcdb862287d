package app.chatdata;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit endpoints of a group chat's members: adding users and removing them (leave when the user removes
 * himself). Each answers the chat's member ids after the change.
 */
public interface ChatMembersRestApi {

    @POST("/api/v4/chats/{chat_id}/members")
    Observable<List<String>> addMembers(@Path("chat_id") String chatId, @Body List<String> userIds);

    @HTTP(method = "DELETE", path = "/api/v4/chats/{chat_id}/members", hasBody = true)
    Observable<List<String>> removeMembers(@Path("chat_id") String chatId, @Body List<String> userIds,
                                           @Query("leave") boolean leave);
}
