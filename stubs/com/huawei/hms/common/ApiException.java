/*
 * Stand-in for Huawei HMS's ApiException (com.huawei.hms.common), which no registry here serves:
 * a failed HMS call with its status code.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
