/*
 * Sends developer diagnostic events through StatContext. Three public methods report a response
 * code and a failure flag for page lookup, login and module query, all through sendStat. A fourth
 * reports a WebSocket connection state together with current network availability. Each call
 * builds one event with StatContext.getDefaultType(false), adds its fields and sends it at once.
 */
package app.stat2;

import com.nearme.play.net.websocket.core.ClientEvent.EventType;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.standalone.stat.constant.StatConstant;
import logging.Logger2;

public final class DevStatUtil {

    public static void statGetPageId(String respCode, boolean onFailure){
        TraceWeaver.i(114709);
        Logger2.info("DevStatUtil","statGetPageId");
        sendStat(StatConstant.StatEvent.DEV_GET_PAGE_BY_ID,respCode,onFailure);
        TraceWeaver.o(114709);
    }
    public static void statLogin(String respCode, boolean onFailure){
        TraceWeaver.i(114713);
        Logger2.info("app_user","statLogin");
        sendStat(StatConstant.StatEvent.DEV_REQUEST_LOGIN,respCode,onFailure);
        TraceWeaver.o(114713);
    }
    public static void statModuleQuery(String respCode, boolean onFailure){
        TraceWeaver.i(114706);
        Logger2.info("DevStatUtil","statModuleQuery");
        sendStat(StatConstant.StatEvent.DEV_MUDULE_QUERY,respCode,onFailure);
        TraceWeaver.o(114706);
    }
    private static void sendStat(StatConstant.StatEvent event, String respCode, boolean onFailure){
        TraceWeaver.i(114718);
        // A null event sends nothing; the three public callers each pass a fixed constant.
        if(null==event){
            TraceWeaver.o(114718);
            return;
        }
        StatContext.getInstance().createEvent(event,StatContext.getDefaultType(false))
                .add("resp_code",respCode)
                .add("on_failure",onFailure?"1":"0")
                .send();
        TraceWeaver.o(114718);
    }
    public static void statWebSocketConnectStatus(EventType status){
        TraceWeaver.i(114726);
        Logger2.info("DevStatUtil","statWebSocketConnectStatus");
        // Stays null for a null status or for any EventType not listed below, and the event is
        // still sent with that null value.
        String status_host = null;
        if(status == EventType.ON_START_CONNECT){
            status_host = "ON_START_CONNECT";
        }else if(status == EventType.ON_CONNECTED){
            status_host = "ON_CONNECTED";
        }else if(status == EventType.ON_DISCONNECTED){
            status_host = "ON_DISCONNECTED";
        }else if(status == EventType.ON_ERROR){
            status_host = "ON_ERROR";
        }else if(status == EventType.ON_START_RECONNECT){
            status_host = "ON_START_RECONNECT";
        }else if(status == EventType.ON_RECONNECTED){
            status_host = "ON_RECONNECTED";
        }else if(status == EventType.ON_RECONNECTED_FAIL){
            status_host = "ON_RECONNECTED_FAIL";
        }
        StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_WEB_SOCKET_CONNECT, StatContext.getDefaultType(false))
                .add("socket_connect_status",status_host)
                .add("net_enable", NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())?"true":"false")
                .send();
        TraceWeaver.o(114726);
    }
}
