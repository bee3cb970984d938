package com.evletia.adrama.model;

/**
 * The envelope every reply of the app's API carries: success tells whether the server did what was
 * asked, message is the text to show (null when there is none). The typed replies extend it.
 */
public class BaseResponse {
    private boolean success;
    private String message;

    public BaseResponse() {
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
