/*
 * Builds one real-name request per task, sends it through the RealNameManager bridge and maps the
 * outcome to a ResultCallback2 call. The constructor fills the request, passing the name and ID
 * number through the bridge's encryptData. execute hands this task plus a newly built listener to
 * bridge.requestData. In that listener, a code other than 200 and an empty response both fall into
 * the failure branch, so each response reaches the callback once, carrying either parsed account
 * flags or a failure code.
 */
package com.nearme.play.account.auth;

import android.text.TextUtils;
import android.util.Log;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.realName.RealNameDto;
import com.heytap.instant.game.web.proto.realName.RealNameReq;
import com.nearme.transaction.TransactionEndUIListener;
import com.dalreren.perftest.trace.TraceWeaver;

import task.BaseLabeled;

/**
 * Shared request and response handling for the real-name endpoints. Subclasses supply only the
 * URL.
 */
public abstract class BaseRealNameTask extends BaseLabeled {
    /**
     * Built once in the constructor and reused by every execute call; getRequest hands out this
     * same instance.
     */
    private RealNameReq request;
    private Response<RealNameDto> response;
    private TransactionEndUIListener uiListener;

    public BaseRealNameTask(String token,String realName,String idNum,String pkg){
        TraceWeaver.i(213);
        request = new RealNameReq();
        response = new Response<>();
        request.setToken(token);
        // A null or empty name or ID number becomes an empty string and skips encryptData; any
        // other value is stored as the bridge's encryptData returns it.
        request.setRealName(TextUtils.isEmpty(realName)?"":RealNameManager.getInstance().getBridge().encryptData(realName));
        request.setIdNum(TextUtils.isEmpty(idNum)?"": RealNameManager.getInstance().getBridge().encryptData(idNum));
        request.setPkg(pkg);
        TraceWeaver.o(213);
    }

    public void execute(final ResultCallback2 callback){
        TraceWeaver.i(234);
        Log.d("RealNameManager","request tn "+request.getToken());
        // A new listener is created on every execute call, so results go to the callback passed
        // to that call.
        {
            uiListener = new TransactionEndUIListener<Response<RealNameDto>>() {
                {
                    TraceWeaver.i(150);
                    TraceWeaver.o(150);
                }

                @Override
                protected void onTransactionSuccessUI(int i, int i1, int code, Response<RealNameDto> realNameResponse) {
                    TraceWeaver.i(158);
                    Log.d("RealNameManager","request suc code="+code+(realNameResponse==null?"":" ,rsp code "+realNameResponse.getCode()));
                    // Only code 200 with a body reaches the parse branch. onResult's first
                    // argument is true whenever that holds, even if the server code is not
                    // SUCCESS, so callers must also check codeMsg or hasBind.
                    if(code == 200 && realNameResponse != null){
                        if(ResponseCode.SUCCESS.getCode().equals(realNameResponse.getCode())){
                            // A null data field yields false, false, 0 and false for the four
                            // account values.
                            RealNameDto data = realNameResponse.getData();
                            callback.onResult(true,code,realNameResponse.getCode(),realNameResponse.getMsg(),
                                    data!=null&&data.isAuthentication(),data!=null&&data.getAdult(),
                                    data!=null?data.getAge():0,data!=null&&data.isCountry());
                        }else{
                            callback.onResult(true, code, realNameResponse.getCode(), realNameResponse.getMsg(),
                                    false, false,
                                    0,false);
                        }
                    }else{
                        // Other cases reuse the failure path with a null reason. For example, code
                        // 500 gives onResult(false, 500, "-1", "未知错误", false, false, 0, false).
                        onTransactionFailedUI(i,i1,code,null);
                    }
                    TraceWeaver.o(158);
                }

                @Override
                protected void onTransactionFailedUI(int i, int i1, int code, Object o) {
                    TraceWeaver.i(189);
                    Log.e("RealNameManager","request failed, code="+code
                            +", failedReason="+o);
                    callback.onResult(false, code, "-1", o==null?"未知错误":o.toString(), false, false, 0, false);
                    TraceWeaver.o(189);
                }
            };
        }
        RealNameManager.getInstance().getBridge().requestData(BaseRealNameTask.this, uiListener);
        TraceWeaver.o(234);
    }

    public Object getRequest() {
        TraceWeaver.i(242);
        RealNameReq realNameReq = request;
        TraceWeaver.o(242);
        return realNameReq;
    }

    public interface ResultCallback2 {
        void onResult(boolean success, int code, String codeMsg, String msg, boolean hasBind, boolean isAdult,
                int age, boolean covertRealNameProgress);
    }
}
