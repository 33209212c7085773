package com.symerel.network.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * A failed request as the presenters show it: a non-"200" code with the server's message, or a
 * network, HTTP or JSON error turned into a readable text (from).
 */
public class ApiException extends RuntimeException {
    private final String displayMessage;

    public ApiException(String displayMessage, Throwable cause) {
        super(displayMessage == null ? "请求失败" : displayMessage, cause);
        this.displayMessage = getMessage();
    }

    /**
     * The text for the user; never null. getMessage() returns the same.
     */
    public String getDisplayMessage() {
        return displayMessage;
    }

    /**
     * Any error of a request as an ApiException with a readable message.
     */
    public static ApiException from(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        } else if (throwable instanceof HttpException) {
            return new ApiException("服务器错误(" + ((HttpException) throwable).code() + ")", throwable);
        } else if (throwable instanceof JsonParseException || throwable instanceof MalformedJsonException) {
            return new ApiException("数据解析错误", throwable);
        } else if (throwable instanceof IOException) {
            return new ApiException("网络连接失败，请检查网络", throwable);
        }
        return new ApiException("请求失败", throwable);
    }
}
