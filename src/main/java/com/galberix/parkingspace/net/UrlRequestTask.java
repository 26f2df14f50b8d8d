/*
 * Submits the stored message through a new FeedbackClient and posts its NullItem to the handler
 * after sendEmpty. The item posted is null when the feedback request returns nothing or its reply
 * cannot be parsed.
 */
package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.item.NullItem;

public class UrlRequestTask extends MessageThread {

    private String message = null;
    
    public UrlRequestTask(MessageHandler target, String value) {
        super(target);

        message = value;
    }

    @Override
    public void run() {
        sendEmpty();

        FeedbackClient feedbackClient = new FeedbackClient();

        NullItem dataItem = feedbackClient.submitFeedback(message);

        sendResult(dataItem);
    }
}
