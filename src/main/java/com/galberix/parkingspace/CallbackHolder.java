/*
 * Wraps an optional StringCallback and forwards install text to it; with a null callback, install
 * does nothing.
 */
package com.galberix.parkingspace;

public class CallbackHolder {

    private StringCallback callback = null;
    
    public CallbackHolder(StringCallback value){
        this.callback = value;
    }
    
    public void install(String text){
        if(callback!=null){
            callback.onInstall(text);
        }
    }
    
}
