/*
 * Base class for callbacks that deliver Message objects to a subclass's handleMessage. Delivery
 * goes through a handler on the constructing thread's Looper when one exists; otherwise messages
 * are handled at once on the caller's thread.
 */
package com.solsavio.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;

/**
 * 功能描述：结果回调基类
 */
public abstract class GrCallBackBaseListener {

	private static final String TAG = "GrCallBackBaseListener";
	
	private WeakHandler handler;
	
	public GrCallBackBaseListener(){
		// The handler is created only if the constructing thread has a Looper; without one, both
		// send methods fall back to a direct call.
		if(Looper.myLooper() != null){
			handler = new WeakHandler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					GrCallBackBaseListener.this.handleMessage(msg);
					return false;
				}
			});
		}
	}
	
	/***
	 * 功能描述：发送消息
	 * @param msg
	 * 返回值：void
	 ***/
	public void sendMessage(Message msg){
		if(handler != null){
			handler.sendMessage(msg);
		}else{//默认使用当前线程去处理的
			handleMessage(msg);
		}
	}
	
	/***
	 * 功能描述：发送空消息
	 * @param what
	 * 返回值：void
	 ***/
	public void sendEmptyMessage(int what){
		// This message is used only in the fallback branch, because the handler builds its own
		// message from the what value.
		Message msg = Message.obtain();
		msg.what = what;
		Log.i(TAG,"sendEmptyMessage");
		if(handler != null){
			handler.sendEmptyMessage(what);
		}else{//默认使用当前线程去处理的
			handleMessage(msg);
		}
	}
	
	public abstract void handleMessage(Message msg);
}
