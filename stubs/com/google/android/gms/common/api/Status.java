// Stand-in for the Play services status: the code a call ended with.
package com.google.android.gms.common.api;

public final class Status {
    public static final int SUCCESS = 0;
    /** The client has no connection to the service. */
    public static final int NOT_CONNECTED = 4;
    /** The service failed while handling the call. */
    public static final int INTERNAL_ERROR = 8;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
