/*
 * Stand-in for the Seewo open platform Java SDK (com.seewo.open.sdk), which no package registry serves.
 * Base type of the project's request classes: the API path, the parameter and the result type.
 */
package com.seewo.open.sdk;

public abstract class SeewoRequest<R> {

    private final String path;

    private final Object param;

    private final Class<R> resultClass;

    protected SeewoRequest(String path, Object param, Class<R> resultClass) {
        this.path = path;
        this.param = param;
        this.resultClass = resultClass;
    }

    public String getPath() {
        return path;
    }

    public Object getParam() {
        return param;
    }

    public Class<R> getResultClass() {
        return resultClass;
    }

    @Override
    public String toString() {
        return path + " " + com.alibaba.fastjson.JSON.toJSONString(param);
    }
}
