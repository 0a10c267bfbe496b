package account;

/**
 * @desc 监听登录状态。
 */

public interface LoginStateListener {
    /**
     * 获取账号信息失败
     */
    void onLoadingStart();

    /**
     * 已经登录
     *
     * @param token token 已经登录
     */
    void onLoggedIn(String token);

    /**
     * 没有登录
     */
    void onLoggedOut();


}
