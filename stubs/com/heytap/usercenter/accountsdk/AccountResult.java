package com.heytap.usercenter.accountsdk;

/**
 * Stands in for the account SDK's account result (the SDK is not in any registry): the account
 * name, the result code and message, and the binding flags. AccountAgent gives none while no one
 * is signed in.
 */
public class AccountResult {
    public String accountName;
    private String oldUserName;
    private boolean needBind;
    private boolean nameModified;
    private boolean canJump2Bind;
    private int resultCode;
    private String resultMsg;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setOldUserName(String oldUserName) {
        this.oldUserName = oldUserName;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public void setNameModified(boolean nameModified) {
        this.nameModified = nameModified;
    }

    public void setCanJump2Bind(boolean canJump2Bind) {
        this.canJump2Bind = canJump2Bind;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
