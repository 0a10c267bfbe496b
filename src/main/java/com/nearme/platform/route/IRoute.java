package com.nearme.platform.route;

import java.util.Map;

import androidx.annotation.Keep;

@Keep
public interface IRoute {

    String[] getAlias();

    /**
     * 获取当前节点的名称
     *
     * @return 节点名称
     */
    String getName();


    /**
     * Returns the parent route or null if it's top route
     *
     */
    IRoute getParent();


    void setParent(IRoute parent);

    /**
     * 获取当前节点的绝对路径
     *
     * @return 绝对路径
     */
    String getAbsolutePath();

    Map<String , IRoute> getChildren();

    /**
     * append routePath to this route
     * @param route routePath
     */
    IRoute append(IRoute route);

    /**
     * Looks up a descendant route by path; the type argument selects the kind of route to match.
     */
    IRoute find(String path, int type);
}
