/*
 * Callbacks that a MessageHandler chooses among for each message it handles.
 */
package com.ixvinix.android.async;

import com.ixvinix.util.item.BaseItem;

public interface ResultListener {
    public void onSuccess(BaseItem result);
    public void onFailure();
    public void onPartial(BaseItem result);
    public void onEmpty();
}
