/*
 * Each call builds a new SDKContainerImpl, with its own DependencyContent, from the given context.
 */
package com.dratator.emiterlibrary.main;

import android.content.Context;

public class SDKFactory {
    public static SDKContainer createInstance(Context context){
        return new SDKContainerImpl(context);
    }
}
