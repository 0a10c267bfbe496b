package com.heytap.tbl.webkit;

/**
 * The answer to a page's prompt dialog: confirm(String) confirms with the text the user entered.
 */
public class JsPromptResult extends JsResult {
    private String stringResult;

    public JsPromptResult() {
        super();
    }

    public JsPromptResult(ResultReceiver receiver) {
        super(receiver);
    }

    public void confirm(String result) {
        stringResult = result;
        confirm();
    }

    public String getStringResult() {
        return stringResult;
    }
}
