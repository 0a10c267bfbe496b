package com.platform.usercenter.sdk.verifysystembasic.data;

/**
 * Stands in for the account SDK's verification result (the SDK is not in any registry): result code,
 * business id, message, ticket and the request it answers.
 */
public class AcVerifyResultData {

    private final int code;
    private final String businessId;
    private final String msg;
    private final String ticket;
    private final String requestCode;

    public AcVerifyResultData(int code, String businessId, String msg, String ticket, String requestCode) {
        this.code = code;
        this.businessId = businessId;
        this.msg = msg;
        this.ticket = ticket;
        this.requestCode = requestCode;
    }

    public int getCode() {
        return code;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getMsg() {
        return msg;
    }

    public String getTicket() {
        return ticket;
    }

    public String getRequestCode() {
        return requestCode;
    }
}
