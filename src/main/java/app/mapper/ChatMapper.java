package app.mapper;

import app.errors.ApiException;
import caltarex.chat.ChatMessageError;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

/**
 * Turns a failed chat request into the error the chat screens show: an HTTP error whose body is a chat error
 * (code, type, message) becomes an ApiException with those values; any other failure passes unchanged.
 */
public class ChatMapper {

    private final Gson gson;

    public ChatMapper(Gson gson) {
        this.gson = gson;
    }

    public Throwable mapError(Throwable error) {
        if (!(error instanceof HttpException)) {
            return error;
        }
        HttpException httpError = (HttpException) error;
        ChatMessageError body = null;
        try {
            if (httpError.response() != null && httpError.response().errorBody() != null) {
                body = gson.fromJson(httpError.response().errorBody().string(), ChatMessageError.class);
            }
        } catch (java.io.IOException | JsonSyntaxException ignored) {
        }
        if (body == null || body.getMessage() == null) {
            return error;
        }
        return new ApiException(body.getMessage(), String.valueOf(body.getCode()), body.getType());
    }
}
