/*
 * Registers one native module, PFBNativeAPI, with React Native, and supplies no JavaScript modules
 * and no view managers.
 */
package com.quavalin.medicine.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.quavalin.medicine.react.module.PFBNativeAPI;

import java.util.Collections;
import java.util.List;

/**
 * 把PFBNativeAPI注册给React Native
 */
public class MyReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new PFBNativeAPI is built for every context passed in; the singleton list cannot be
        // changed, so callers cannot add modules to it.
        return Collections.<NativeModule>singletonList(new PFBNativeAPI(reactContext));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
