/*
 * Stands in for the app's backend server (a game's server, not rebuilt here), beside Endpoints: the reports the app
 * sends that the server only receives, answered as received.
 */
package server;

import server.AppServer.Encoding;

final class ReportEndpoints {

    private final AppServer server;

    ReportEndpoints(AppServer server) {
        this.server = server;
    }

    void register() {
        // a reminder's state the user changed (the sign-in dialog's reminder switch: 1 on, 3 off; 15 the day's sign-in
        // seen; 2 the sign-in notification shown): received (true)
        server.route("/push/apk/remind/report", Encoding.PROTOBUF, request -> true);
        // a user reported (the user page's menu, Report: the reason chosen): received (true)
        server.route("/user/apk/report", Encoding.PROTOBUF, request -> true);
        // a game started that a running red-packet activity counts (RedPacketManager.uploadGameData: the activities'
        // ids, the game's package and event type): received (true)
        server.route("/activity/apkHall/upload", Encoding.PROTOSTUFF, request -> true);
    }
}
