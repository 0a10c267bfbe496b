package bridge;

import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.transaction.TransactionEndListener;

/**
 * One request the toolbar's menu dialog asks the host to send: the path under the API base url, the
 * request body, and the listener told of the answer.
 */
public class TransactionRequest {

    private String path;
    private Object requestBody;
    private TransactionEndListener<Response> listener;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object getParams() {
        return requestBody;
    }

    public void setRequestBody(Object requestBody) {
        this.requestBody = requestBody;
    }

    public TransactionEndListener<Response> getCallback() {
        return listener;
    }

    public void setListener(TransactionEndListener<Response> listener) {
        this.listener = listener;
    }
}
