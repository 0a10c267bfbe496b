package com.nearme.aidl;

/**
 * Stands in for the account SDK's login answer (the SDK is not in any registry): result code,
 * message, user name and auth token.
 */
public class UserEntity {
    private int result;
    private String resultMsg;
    private String username;
    private String authToken;

    public UserEntity() {
    }

    public UserEntity(int result, String resultMsg, String username, String authToken) {
        this.result = result;
        this.resultMsg = resultMsg;
        this.username = username;
        this.authToken = authToken;
    }

    /** Reads an entity from its JSON form; null when the text is not one. */
    public static UserEntity fromGson(String json) {
        try {
            return new com.google.gson.Gson().fromJson(json, UserEntity.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
