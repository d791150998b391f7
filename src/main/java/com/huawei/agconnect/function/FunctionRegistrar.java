/*
 * Declares the function service to the component system as a single component mapping the
 * AGConnectFunction type to FunctionFactory; initialize does no setup.
 */
package com.huawei.agconnect.function;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import a1.FunctionFactory;
import v0.Component;
import v0.ComponentRegistrar;

public class FunctionRegistrar implements ComponentRegistrar {
    @Override // v0.ComponentRegistrar
    public void initialize(Context context) {
    }

    @Override // v0.ComponentRegistrar
    public List<Component<?>> getServices(Context context) {
        // singletonList returns an immutable one-element list, so callers cannot add components to
        // it.
        return Collections.singletonList(Component.builder(AGConnectFunction.class, FunctionFactory.class).build());
    }
}
