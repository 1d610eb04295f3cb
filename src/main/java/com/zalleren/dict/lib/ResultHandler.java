/*
 * Delivers a loaded bookmark page to the owner's listener on the thread whose Looper the handler
 * bound to, tagged with the request id fixed at creation.
 */
package com.zalleren.dict.lib;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ResultHandler extends Handler {
    final DictionaryDatabase owner;
    private final long requestId;

    ResultHandler(DictionaryDatabase owner, long requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void handleMessage(Message message) {
        List list = (List) message.getData().get("list");
        owner.listener.onBookmarksLoaded(requestId, list);
    }
}
