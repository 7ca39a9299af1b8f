// Stands in for XUpdate's UpdateError (com.xuexiang.xupdate.entity): an error with a code.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    public static final int DOWNLOAD_FAILED = 4000;
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
