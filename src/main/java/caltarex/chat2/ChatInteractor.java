/*
 * Sends chat actions (transcription requests, reactions, messages, typing events and video URL
 * lookups) through the REST repository. Each result except the video URL is passed through a
 * ResultMapper built from the shared mapper. The video URL is instead converted by VideoUrlMapper.
 * sendMessage picks one of three send paths from the message's content and callback.
 */
package caltarex.chat2;

import android.text.TextUtils;

import caltarex.chat.ChatMessage;
import caltarex.chat.Transcription;
import caltarex.chat.VideoUrlMapper;
import app.chatmodel.ChatItem;
import app.mapper.ChatMapper;
import rx.Observable;
import app.result.ResultMapper;

import com.zalravo.prototype.data.repository.chats.rest.ChatDetailRestRepository;

import java.util.Collections;
import java.util.List;

public class ChatInteractor {

    public final ChatDetailRestRepository repository;
    public final ChatMapper mapper;

    public ChatInteractor(ChatDetailRestRepository repository, ChatMapper mapper) {
        this.repository = repository;
        this.mapper = mapper;
    }

    public Observable<Transcription> loadTranscription(String id) {
        return repository.getTranscription(id).compose(new ResultMapper<>(mapper));
    }

    public Observable<Void> postReaction(String messageId, String reaction) {
        return repository.postReaction(messageId, reaction).compose(new ResultMapper<>(mapper));
    }

    public final Observable<List<ChatMessage>> sendAndMap(String chat_id, ChatMessage message) {
        return repository.sendMessage(chat_id, message).compose(new ResultMapper<>(mapper));
    }

    public Observable<List<ChatMessage>> sendMessage(String interpreterId, String chat_id, ChatMessage message) {
        Observable<List<ChatMessage>> sendObservable;

        // The first path needs a non-null inner message plus a type, an attachment or an empty
        // callback. A message with an inner message, no type, no attachments and callback "x"
        // falls to the else branch and takes the interpreter path.
        if (message.getMessage() != null && (message.getMessage().getType() != null || !message.getMessageAttachment().isEmpty() || TextUtils.isEmpty(message.getCallBack()))) {
            // The client id, file id and inner message are cleared before sending, but the file
            // name is kept first so it can be restored on the reply.
            message.setClientId(null);
            message.setFileId(null);
            final String innerFileName = message.getMessage().getFileName();
            message.setMessage(null);
            // Reads only the first element of the returned list: its reply markup is cleared, and
            // the local file name fills in when the reply has none.
            sendObservable = sendAndMap(chat_id, message).map(list -> {
                ChatMessage messageSended = list.get(0);
                messageSended.setReplyMarkUp(null);

                if (TextUtils.isEmpty(messageSended.getMessage().getFileName())) {
                    list.get(0).getMessage().setFileName(innerFileName);
                }
                return list;
            });
        } else {
            // A non-empty callback goes through the interpreter-aware repository call, and its
            // single result is wrapped in a one-element list.
            if (!TextUtils.isEmpty(message.getCallBack())) {
                sendObservable = repository.sendMessage(interpreterId, chat_id, message).compose(new ResultMapper<>(mapper)).map(Collections::singletonList);
            } else {
                sendObservable = sendAndMap(chat_id, message).compose(new ResultMapper<>(mapper));
            }
        }

        return sendObservable;
    }

    public Observable<Object> sendTyping(List<ChatItem> chatMessages) {
        return repository.sendTyping(chatMessages).compose(new ResultMapper<>(mapper));
    }

    public Observable<String> loadVkVideoUrl(String id) {
        return repository.getVkVideoUrl(id).map(VideoUrlMapper::toUrl);
    }
}
