/*
 * Base for worker threads that report back by posting Messages to a MessageHandler, which then
 * runs the listener callbacks on its own thread; subclasses call the protected send helpers.
 */
package com.ixvinix.android.async;

import android.os.Message;

import com.ixvinix.util.item.BaseItem;

public abstract class MessageThread extends Thread {
	private MessageHandler handler = null;
	public MessageThread(MessageHandler handler){
		super();
		this.handler = handler;
	}
	
	protected void sendEmpty(){
		Message msg = new Message();
		msg.obj = null;
		msg.what = MessageHandler.MSG_FAILURE;
		this.handler.sendMessage(msg);
	}
	
	protected void sendResult(BaseItem result){
		Message msg = new Message();
		msg.obj = result;
		msg.what = MessageHandler.MSG_RESULT;
		this.handler.sendMessage(msg);
	}
	

}
