// Stand-in for Firebase Cloud Messaging (cloud service, not served): a sender and one notification body;
// with no body the message is data-only and m() gives null.
package com.google.firebase.messaging;

public class RemoteMessage {
    public static class a {
        private final String body;

        a(String body) {
            this.body = body;
        }

        public String a() {
            return body;
        }
    }

    private final String from;
    private final a notification;

    public RemoteMessage(String from, String body) {
        this.from = from;
        this.notification = body == null ? null : new a(body);
    }

    public String i() {
        return from;
    }

    public a m() {
        return notification;
    }
}
