/*
 * Turns messages posted to this handler into ResultListener calls on the handler's thread. The
 * what code picks empty, failure or result, and a result is split further by its item's enabled
 * flag. Each callback is skipped when no listener is set.
 */
package com.ixvinix.android.async;

import android.os.Handler;
import android.os.Message;

import com.ixvinix.util.item.BaseItem;

public class MessageHandler extends Handler {
	public static int MSG_FAILURE = 0;
	public static int MSG_RESULT =1;
	public static int MSG_EMPTY = -1;
	
	protected ResultListener listener = null;
	
	
	public MessageHandler(ResultListener listener){
		super();
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == MessageHandler.MSG_EMPTY){
			// 返回数据为空
			if(this.listener != null){
				this.listener.onEmpty();
			}
		}else if(msg.what == MessageHandler.MSG_FAILURE){
			// 访问失败
			if(this.listener != null){
				this.listener.onFailure();
			}
		}else if(msg.what == MessageHandler.MSG_RESULT){
			// 返回数据合法
			if(msg.obj == null){
				if(this.listener != null){
					this.listener.onEmpty();
				}
			}else{
				// A non-null result object must be a BaseItem; an enabled one goes to onSuccess,
				// any other to onPartial.
				if(((BaseItem)msg.obj).enabled){
					if(this.listener != null){
						this.listener.onSuccess((BaseItem)msg.obj);
					}			
				}else{
					// 得到拒绝信息
					if(this.listener != null){
						this.listener.onPartial((BaseItem)msg.obj);
					}						
				}
			}
		}
	}
}
