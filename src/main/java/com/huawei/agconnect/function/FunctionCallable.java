/*
 * Contract for invoking a function asynchronously, each call yielding a Task of FunctionResult,
 * with an adjustable timeout.
 */
package com.huawei.agconnect.function;

import java.util.concurrent.TimeUnit;

import t1.Task;

public interface FunctionCallable {
    Task<FunctionResult> call();

    <T> Task<FunctionResult> call(T data);

    long getTimeout();

    /**
     * The timeout is set with an explicit unit, while getTimeout returns a bare long.
     */
    void setTimeout(long timeout, TimeUnit timeUnit);

    @Deprecated
    FunctionCallable clone(long timeout, TimeUnit timeUnit);
}
