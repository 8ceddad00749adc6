package com.weldanor.utils.db.embeded;

/**
 * Holds the callback type through which the library screens hand a result back to the app, e.g.
 * a screen the app should navigate to.
 */
public class UpdateService {

    public interface Callback<T> {
        void callback(T result);
    }
}
