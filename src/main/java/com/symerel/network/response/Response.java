package com.symerel.network.response;

/**
 * The server's JSON envelope: {"code":"200","message":"...","result": payload}. "200" is success.
 */
public class Response<T> {
    private String code;
    private String message;
    private T result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
