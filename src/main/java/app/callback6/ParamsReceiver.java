/*
 * Callback that receives a map of string keys to string values through onParamsReady.
 */
package app.callback6;

import java.util.HashMap;

public interface ParamsReceiver {

    void onParamsReady(HashMap<String, String> paramMap);
}
