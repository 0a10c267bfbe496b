package app.init;

import android.content.Context;

/**
 * @Description 上下文初始化
 */
public interface ContextInitializer {
    /**
     * 初始化
     *
     * @param context 初始化传递的上下文
     */
    void initWithContext(Context context);
}
