/*
 * Single-method callback that receives a string at install time; CallbackHolder forwards to it.
 */
package com.galberix.parkingspace;

public interface StringCallback {

    public void onInstall(String text);
}
