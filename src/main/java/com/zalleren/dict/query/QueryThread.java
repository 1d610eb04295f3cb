/*
 * Runs the owner's query on its own thread and posts the resulting list to the given Handler,
 * which delivers it on that Handler's Looper thread. The list travels in the message's Bundle
 * under the key "list", the same key HanziQueryResultHandler reads, so the two must change
 * together.
 */
package com.zalleren.dict.query;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalleren.dict.lib.WordDetail;

import java.io.Serializable;
import java.util.List;

class QueryThread extends Thread {
        private final String keyword;
        private final int page;
        private final int pageSize;
        private final Handler handler;
        final HanziBaseQuery owner;
        QueryThread(HanziBaseQuery owner, String keyword, int page, int pageSize, Handler handler)
        {
            this.owner = owner;
            this.keyword = keyword;
            this.page = page;
            this.pageSize = pageSize;
            this.handler = handler;
        }

        @Override
        public void run()
        {
            List<WordDetail> results = this.owner.query(this.keyword, this.page, this.pageSize);
            Message message = new Message();
            Bundle resultBundle = new Bundle();
            // The cast relies on query returning a Serializable list. The ArrayList that
            // HanziBaseQuery and FallbackQuery build satisfies this.
            resultBundle.putSerializable("list", (Serializable) results);
            message.setData(resultBundle);
            // HanziBaseQuery and FallbackQuery catch their own errors and return a list, so with
            // them a message is sent even after a failed query, carrying a possibly empty list.
            this.handler.sendMessage(message);
        }
    }
