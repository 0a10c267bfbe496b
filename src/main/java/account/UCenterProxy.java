package account;

import com.heytap.usercenter.accountsdk.AccountResult;

/**
 * When isEnabled() is true and the business-info switch is on, AccountManager2 prefers this
 * proxy's answers over AccountAgent's.
 */
public interface UCenterProxy {

    /**
     * 获取token
     *
     * @return token
     */
    String getToken();

    /**
     * 获取账号结果
     *
     * @return accountResult
     */
    AccountResult getAccountResult();

    /**
     * 代理是否有效。
     *
     * @return true 则使用 {@link #isLoggedIn()} 等代理结果，否则使用 AccountAgent 的结果。
     */
    boolean isEnabled();

    /**
     * 用户是否登录
     *
     * @return true 已经登录，false未登录。
     */
    boolean isLoggedIn();

    /**
     * 登出
     */
    void logout();
    
    /**
     * 设置Token
     * @param token token
     */
    void setToken(String token);

}
