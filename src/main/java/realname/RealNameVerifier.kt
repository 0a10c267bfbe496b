package realname

/**
 * 实名认证验证器
 */
interface RealNameVerifier {

    /**
     * 重载
     */
    fun reload()

    /**
     * 是否已认证
     */
    fun isRealNameType(): Boolean

    /**
     * 设置认证状态
     */
    fun setRealNameType(realName: Boolean)

    /**
     * 认证标志
     */
    fun verifyCode(): Int

    /**
     * 实名认证状态回调
     */
    fun setRealNameListener(listener: RealNameListener?)
}
