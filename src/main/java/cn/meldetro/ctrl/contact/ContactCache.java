/*
 * Public front for the local contact cache. Each query or change is wrapped in a small Runnable
 * task that carries this object and, for reads, a ResultHolder. The task is handed to a
 * SlotExecutor, calls the matching ContactStore method and leaves its answer in the holder, which
 * the caller then reads and casts. Writes (save, reload, mark deleted, clear) go through
 * executeInOrder and reads through execute. Queries see only what a reload or save has put into
 * the store's in-memory indexes.
 */
package cn.meldetro.ctrl.contact;

import android.content.Context;

import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.util.CommonUtil;
import gao.arrays.ObjectArrayAlgorithms;
import gao.pool.SlotExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地联系人的管理类。
 * 提供查询、修改、添加、删除等操作。
 */
public class ContactCache
{
    /**
     * Package-private so the task classes can reach the store directly; it holds the sorted
     * indexes and the database helper.
     */
    ContactStore store;

    private SlotExecutor queue = new SlotExecutor(5);

    /** 当前可见的联系人总数 */
    private int count;

    public ContactCache(Context context)
    {
        store = new ContactStore(context);
    }

    /**
     * 最近一次看到可见记录的数量
     */
    public int getCount()
    {
        return count;
    }

    /**
     * Saves a batch through the store and returns how many entries were inserted or replaced by a
     * newer updatetime; older or equal copies of known uuids are not counted.
     */
    public int saveContacts(List contacts)
    {
        ResultHolder result = new ResultHolder();
        // Starts at 0 and is replaced by the store's boxed count when the task runs.
        result.value = 0;
        queue.executeInOrder(new SaveContactsTask(this, result, contacts));
        return (Integer) result.value;
    }

    /** The stored numbers are cut to their last seven digits like the one searched for. */
    private static String lastDigits(String number)
    {
        // Values of seven characters or fewer, and null, pass through unchanged; for example
        // 12345678901 becomes 5678901.
        return number != null && number.length() > 7 ? number.substring(number.length() - 7) : number;
    }

    /**
     * Finds the first active contact whose mobile1 or mobile2 has the same last seven characters
     * as mobile; returns null for a null or empty number or when nothing matches.
     */
    public ContactSummary findByMobile(String mobile)
    {
        if (mobile == null || mobile.length() == 0)
        {
            return null;
        }
        if (mobile.length() > 7)
        {
            mobile = mobile.substring(mobile.length() - 7);
        }
        // Index 0 sorts by uuid, so this list stays in uuid order, which the binary search below
        // needs.
        ArrayList list = loadUnflagged(0);
        ContactSummary summary = null;
        for (Object value : list)
        {
            ContactSummary s = (ContactSummary) value;
            // The scan is linear and stops at the first hit in uuid order.
            if (CommonUtil.compareNullSafe(lastDigits(s.mobile1), mobile) == 0 || CommonUtil.compareNullSafe(lastDigits(s.mobile2), mobile) == 0)
            {
                summary = s;
                break;
            }
        }

        if (summary != null && summary.link.length() > 2)
        {// 如果查到的是一个多链接名片，那么就再转到一次查询
            ContactSummary master = new ContactSummary();
            master.udatauuid = summary.link;
            // The link is read as a uuid; the probe carries only that uuid, which is all
            // comparator 0 looks at. If the master is not among the active contacts, the matched
            // contact itself is returned.
            int index = ObjectArrayAlgorithms.binarySearch(list, master, store.comparator(0));
            if (index >= 0)
            {
                return (ContactSummary) list.get(index);
            }
        }

        return summary;
    }

    /**
     * 获取可见的联系人列表
     *
     * @param filterIndex 0 按唯一id排序(内部使用) 1 按姓名排序 2 按创建时间排序
     */
    public ArrayList loadContacts(int filterIndex)
    {
        return loadContacts(filterIndex, Integer.MAX_VALUE);
    }

    /**
     * 获取可见的联系人列表
     *
     * @param filterIndex 0 按唯一id排序(内部使用) 1 按姓名排序 2 按创建时间排序
     */
    public ArrayList loadContacts(int filterIndex, int limit)
    {
        // Returns only visible contacts: unflagged, with a link of length 2, or of length 1 and a
        // source other than 1 or 2; a filterIndex beyond 2 throws from the store's index array.
        ResultHolder result = new ResultHolder();
        queue.execute(new LoadRangeTask(this, result, filterIndex, limit));
        // count is refreshed only here, so getCount reflects the latest loadContacts call, not
        // filtered or unflagged loads.
        count = ((ArrayList) result.value).size();
        return (ArrayList) result.value;
    }

    /**
     * 获取符合过滤条件的联系人列表
     *
     * @param filterIndex 0 按唯一id排序(内部使用) 1 按姓名排序 2 按创建时间排序
     */
    public ArrayList loadFilteredContacts(int filterIndex, int limit, ContactFilter filter)
    {
        // Unlike the other loads, flagged contacts are included unless the filter rejects them; a
        // null filter returns every entry up to limit.
        ResultHolder result = new ResultHolder();
        queue.execute(new LoadFilteredRangeTask(this, result, filterIndex, limit, filter));
        return (ArrayList) result.value;
    }

    /**
     * 获取符合过滤条件的联系人列表
     *
     * @param filterIndex 0 按唯一id排序(内部使用) 1 按姓名排序 2 按创建时间排序
     */
    public ArrayList loadFilteredContacts(int filterIndex, ContactFilter filter)
    {
        return loadFilteredContacts(filterIndex, Integer.MAX_VALUE, filter);
    }

    /**
     * 最近一次更新时间
     */
    public long getLastUpdateTime()
    {
        return store.getLastUpdate();
    }

    public ContactSummary findByUuid(String uuid)
    {
        ResultHolder result = new ResultHolder();
        // Looks up by exact uuid: the holder first carries a probe with only the uuid set, and the
        // task overwrites it with the cached object or null.
        result.value = new ContactSummary();
        ((ContactSummary) result.value).udatauuid = uuid;
        queue.execute(new LoadContactsTask(this, result));
        return (ContactSummary) result.value;
    }

    /**
     * 载入未标记删除的名片列表
     */
    public ArrayList loadUnflagged(int filterIndex)
    {
        return loadUnflagged(filterIndex, Integer.MAX_VALUE);
    }

    /**
     * 载入未标记删除的名片列表
     */
    public ArrayList loadUnflagged(int filterIndex, int limit)
    {
        ResultHolder result = new ResultHolder();
        // Returns every contact with flag 0, without the link and source checks of loadContacts,
        // and leaves count untouched.
        queue.execute(new LoadUnflaggedRangeTask(this, result, filterIndex, limit));
        return (ArrayList) result.value;
    }

    /**
     * 从数据库重新载入所有名片
     */
    public void clear()
    {
        // Runs the store's reload, which rereads every row from the database and rebuilds all
        // three indexes.
        queue.executeInOrder(new ReloadTask(this));
    }

    /**
     * 将联系人标记为已删除
     */
    public void markDeleted(String uuid)
    {
        // Only the uuid is needed, since the store finds the cached entry through the uuid index.
        ContactSummary contact = new ContactSummary();
        contact.udatauuid = uuid;
        queue.executeInOrder(new MarkDeletedTask(this, contact));
    }

    /**
     * 清空所有名片
     */
    public void reload()
    {
        // Runs the store's clear, which empties the indexes, recreates the table and resets the
        // last update time to 0.
        queue.executeInOrder(new ClearTask(this));
    }
}
