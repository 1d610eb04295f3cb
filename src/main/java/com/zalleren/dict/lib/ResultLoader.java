/*
 * Background thread that runs the owner's search for one page and posts the list to the handler in
 * a Bundle under the key "list", where ResultHandler reads it back. search builds its result as an
 * ArrayList, so the Serializable cast holds for that list.
 */
package com.zalleren.dict.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.List;

class ResultLoader extends Thread {
    final DictionaryDatabase owner;
    private final String keyword;
    private final int page;
    private final int pageSize;
    private final Handler handler;

    ResultLoader(DictionaryDatabase owner, String keyword, int page, int pageSize, Handler handler) {
        this.owner = owner;
        this.keyword = keyword;
        this.page = page;
        this.pageSize = pageSize;
        this.handler = handler;
    }

    @Override
    public void run() {
        List list = owner.search(keyword, page, pageSize);
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
