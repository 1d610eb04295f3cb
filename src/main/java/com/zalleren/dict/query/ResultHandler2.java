package com.zalleren.dict.query;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ResultHandler2 extends Handler {
        private final long mSequence;
        final BaseQuery2 owner;
        ResultHandler2(BaseQuery2 owner, long sequence)
        {
            this.owner = owner;
            this.mSequence = sequence;
        }

        /**
         * Runs on the Looper thread. The listener must already be set when the message arrives,
         * and it receives the request's sequence number with the list.
         */
        @Override
        public void handleMessage(Message message)
        {
            this.owner.listener.onBookmarksLoaded(this.mSequence, (List)message.getData().get("list"));
        }
    }
