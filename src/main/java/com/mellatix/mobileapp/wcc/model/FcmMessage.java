/*
 * An immutable record of one stored push message. The messaging service fills time from
 * System.currentTimeMillis, and the data source and adapter only read it back through the getters.
 */
package com.mellatix.mobileapp.wcc.model;

/**
 * A push message as stored: its title, its body and the time it was received, in milliseconds.
 */
public class FcmMessage {

    private final String title;
    private final String body;
    private final long time;

    public FcmMessage(String title, String body, long time) {
        this.title = title;
        this.body = body;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getTime() {
        return time;
    }
}
