/*
 * Implements DebuggerAble by passing each debug message to the SDK's Log.d and each info message
 * to Log.i, keeping the same tag.
 */
package com.solsavio.mobile.utils;

import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.utilss.DebuggerAble;

public class AndroidDebugger implements DebuggerAble {

    @Override
    public void writeDebugMsg(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void writeInfoMsg(String tag, String msg) {
        Log.i(tag, msg);
    }
}
