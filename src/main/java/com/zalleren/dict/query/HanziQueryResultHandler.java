package com.zalleren.dict.query;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class HanziQueryResultHandler extends Handler {
        private final long token;
        final HanziBaseQuery owner;
        HanziQueryResultHandler(HanziBaseQuery owner, long token)
        {
            this.owner = owner;
            this.token = token;
        }

        /**
         * Runs on the Looper thread. The listener must already be set when the message arrives,
         * and it receives the request's token with the list.
         */
        @Override
        public void handleMessage(Message message)
        {
            this.owner.listener.onBookmarksLoaded(this.token, (List)message.getData().get("list"));
        }
    }
