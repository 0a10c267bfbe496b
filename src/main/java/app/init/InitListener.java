package app.init;

/**
 * @Description 初始化过程监听
 */
public interface InitListener {
    /**
     * 初始化状态
     */
    void onStatus(int percentage);

    /**
     * 初始化结束
     */
    void onFinished();
}
