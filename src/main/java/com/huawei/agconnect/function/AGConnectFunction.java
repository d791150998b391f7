/*
 * Abstract entry point for callable functions; instances are fetched from an AGConnectInstance by
 * class rather than constructed directly.
 */
package com.huawei.agconnect.function;

import j0.AGConnectInstance;

public abstract class AGConnectFunction {
    public abstract FunctionCallable wrap(String name);

    /**
     * Looks up through the default AGConnectInstance; the overload below uses a caller-chosen
     * instance.
     */
    public static AGConnectFunction getInstance() {
        return AGConnectInstance.getDefaultInstance().get(AGConnectFunction.class);
    }

    public static AGConnectFunction getInstance(AGConnectInstance agcInstance) {
        return agcInstance.get(AGConnectFunction.class);
    }
}
