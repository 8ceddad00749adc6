package com.weldanor.utils.api;

/**
 * The outcome of a server request, as a task records it for its result handling.
 */
public enum ApiTokenValues {
    SUCCESS_TOKEN,
    /** The server refused the request, or its host could not be found. */
    UNAUTHORIZED_TOKEN,
    /** The connection or the transfer failed. */
    SERVER_ERROR_TOKEN,
    NO_INTERNET_CONNECTION,
    /** The server has nothing under the address, e.g. no leaflet for a drug. */
    SPECIAL_ERROR,
    UNKNOWN_ERROR_TOKEN
}
