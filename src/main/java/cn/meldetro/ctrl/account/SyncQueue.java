/*
 * Buffers contact summaries from StreamCodec and saves them in batches for the user who was logged
 * in when the queue was created. offset tracks how many were handed over, and count sums the
 * saveContacts results.
 */
package cn.meldetro.ctrl.account;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.ContactSummary;

import java.util.ArrayList;

public class SyncQueue {
    private String userId;
    private MCApplication app;
    private int offset = 0;
    private ArrayList pending;
    private int count = 0;

    public SyncQueue(MCApplication app) {
        pending = new ArrayList();
        this.app = app;
        // Captured once; flush compares it with the current user id.
        userId = app.prefsHolder.user_id;
    }

    public int getCount() {
        return count;
    }

    //    Used by StreamCodec.
    void add(ContactSummary s) {
        pending.add(s);
    }

    public int getOffset() {
        return offset;
    }

    int pendingSize() {
        return pending.size();
    }

    // Used by StreamCodec.
    void flush() {
        if (!userId.equals(app.prefsHolder.user_id)) {
            // 如果在同步途中用户退出登陆了，那么同步过程中的任何数据操作都取消。
            offset = count = 0;
            pending.clear();
        } else {
            if (pending.size() > 0) {
                // offset grows by every contact handed over, and count grows by the value
                // saveContacts returns.
                offset += pending.size();
                count += app.startupHolder.saveContacts(pending);
                pending.clear();
            }
        }
    }
}
