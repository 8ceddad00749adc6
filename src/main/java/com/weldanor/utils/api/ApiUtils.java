package com.weldanor.utils.api;

/**
 * Field names of the servers' JSON replies, e.g. {"status": false, "message": "..."}.
 */
public class ApiUtils {
    public static final String STATUS_RESP_FIELD = "status";
    public static final String MESSAGE_RESP_FIELD = "message";
}
