package com.symerel.bean;

/**
 * The envelope of calls whose caller checks the code itself. "200" is success.
 */
public class ResponseString {
    private String code;
    private String message;
    private Object result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }
}
