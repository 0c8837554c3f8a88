package com.solsavio.game.sdk;

public abstract interface GRPlugin {
    /**
     * Lets a caller check for an optional plugin method by name before calling it.
     */
    public abstract boolean isSupportMethod(String methodName);
}
