package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.item.NullItem;

public class UrlRequestTask extends MessageThread {

    private String url = null;
    
    public UrlRequestTask(MessageHandler target, String value) {
        super(target);

        url = value;
    }

    @Override
    public void run() {
        sendEmpty();

        NullItem dataItem = new NullItem();

        FeedbackClient feedbackClient = new FeedbackClient();

        dataItem = feedbackClient.submitFeedback(url);

        sendResult(dataItem);
    }
}
