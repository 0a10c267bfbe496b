/*
 * Interceptor that inspects decoded Response objects for code 5002 and, for those, asks a
 * NotLoginChecker from InterceptorFactory whether login handling was triggered for the URL. It is
 * non-blocking and takes its priority from the processor type.
 */
package network.intercept;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.processor.InterceptProcessorType;

public class ResponseErrorInterceptor extends BaseInterceptor {

  public ResponseErrorInterceptor(InterceptProcessorType processorType) {
    super(processorType);
    TraceWeaver.i(113547);
    TraceWeaver.o(113547);
  }

  @Override
  public boolean handleError(Request request, NetworkResponse networkResponse, Exception e) {
    TraceWeaver.i(113549);
    // A failure with an exception on a request that carries a non-empty tag returns false directly
    // and skips the base handler.
    if (e != null && request != null && !TextUtils.isEmpty(request.getTag())) {
      TraceWeaver.o(113549);
      return false;
    }
    boolean handleError = super.handleError(request, networkResponse, e);
    TraceWeaver.o(113549);
    return handleError;
  }

  @Override
  public boolean checkResponse(String url, Object response) {
    TraceWeaver.i(113551);
    if (response instanceof Response) {
      UrlChecker checker = null;
      String code = ((Response) response).getCode();
      if (TextUtils.isEmpty(code)) {
        TraceWeaver.o(113551);
        return false;
      }
      // The code string is parsed as an integer. For "5002" the checker runs, while "200" leaves
      // checker null, so the result is false.
      if (Integer.parseInt(code) == 5002) {
        checker = InterceptorFactory.createChecker(2);
      }
      boolean res = checker != null && checker.needsLogin(url);
      TraceWeaver.o(113551);
      return res;
    }
    TraceWeaver.o(113551);
    return false;
  }

  @Override
  public boolean isBlocking() {
    TraceWeaver.i(113554);
    TraceWeaver.o(113554);
    return false;
  }
}
