package com.solrotra.cloud.office.busi.smartlink.pusher;

/**
 * Event asking MainActivity to start the IM pusher with the socket URL and server base. The
 * constructor is private, so build it with getInstance.
 */
public class SocketEvent {
    public boolean connect;
    public String imUrl;
    public String envServer;

    public static SocketEvent getInstance(boolean connect, String imUrl, String envServer) {
        return new SocketEvent(connect, imUrl, envServer);
    }

    private SocketEvent(boolean connect, String imUrl, String envServer) {
        this.connect = connect;
        this.imUrl = imUrl;
        this.envServer = envServer;
    }
}
