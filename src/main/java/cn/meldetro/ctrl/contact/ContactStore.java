/*
 * In-memory cache of ContactSummary rows backed by a SQLite table. Three sorted arrays hold the
 * same objects, ordered by uuid, by name and by creation time. reload fills them from the
 * database, save inserts new uuids and replaces older copies in both the arrays and the table, and
 * the list methods walk one array in its order and copy out matching entries. Index 0 is the one
 * used to find a contact by uuid; the other two only give ordering, and every change keeps all
 * three sorted so binary search stays valid. Name order needs the _search keys that SearchKeys
 * fills before an object enters any array.
 */
package cn.meldetro.ctrl.contact;

import android.content.Context;

import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.log.Logger;
import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;
import gao.mapper.FieldFilter;
import gao.mapper.ObjectMapper;
import gao.sqlite.DbHelper;
import gao.sqlite.Table;

import java.util.ArrayList;
import java.util.List;

public class ContactStore
{
    /**
     * A single table built from ContactSummary, with the column name udatauuid passed to Table.
     */
    private static final Table[] tables;

    /**
     * Static, so all ContactStore instances share the same arrays; position 0 is uuid order, 1
     * name order and 2 creation time order, matching the filterIndex values ContactCache
     * documents.
     */
    private static final IndexEntry[] indexes;

    /**
     * Used when copying an incoming contact onto a cached one, so fields starting with '_', such
     * as the _search keys, are not copied.
     */
    public static final FieldFilter indexFilter = new PublicFieldFilter();

    static
    {
        tables = new Table[] {new Table(ContactSummary.class, new String[] {"udatauuid"})};

        indexes = new IndexEntry[] {new IndexEntry(new NullableUuidComparator()), new IndexEntry(new NameComparator()),
                                    new IndexEntry(new CreateTimeComparator())};
    }

    DbHelper db;

    private TransactionHelper transaction = new TransactionHelper(this);

    /**
     * Starts at -1; reload and clear reset it to 0 before taking the highest updatetime, and save
     * raises it to any larger updatetime it sees.
     */
    private long lastUpdate = -1;

    public ContactStore(Context context)
    {
        db = new DbHelper(context, "local.db", tables);
    }

    private static int searchIndex(IndexEntry entry, ContactSummary contact)
    {
        // A negative result means no equal element was found; save turns it into an insertion
        // point with decodeIndex.
        return ObjectArrayAlgorithms.binarySearchRange(
                entry.array.array,
                contact,
                0,
                entry.array.length,
                entry.comparator);
    }

    /**
     * Compares pinyin bytes as signed Java bytes, so values from 0x80 up sort before ASCII; when
     * one array is a prefix of the other the shorter comes first, e.g. {97,98} against {97} gives
     * 1.
     */
    static int compareBytes(byte[] left, byte[] right)
    {
        int li = 0;
        int ri = 0;
        int count = Math.min(left.length, right.length);
        for (; li < count; li++, ri++)
        {
            int l = left[li];
            int r = right[ri];
            int diff = l - r;
            if (diff != 0)
            {
                return diff;
            }
        }
        return left.length - right.length;
    }

    /**
     * Moves the element at index back into sorted position after its key fields changed; index
     * must be its position from before the change.
     */
    private static void sortEntryAt(int index, IndexEntry entry)
    {
        ObjectArrayAlgorithms.sortElementAt(
                index,
                entry.array.array,
                0,
                entry.array.length,
                entry.comparator);
    }

    /**
     * Adopts destEntries as the whole list and sorts it in place by the entry's comparator, so
     * each index needs its own array.
     */
    private static void setEntries(IndexEntry entry, ContactSummary[] destEntries)
    {
        entry.array.array = destEntries;
        entry.array.length = destEntries.length;
        ObjectArrayAlgorithms.sort(destEntries, entry.comparator);
    }

    /**
     * Returns Integer.MIN_VALUE when both names are non-empty, a signal for the caller to keep
     * comparing; otherwise an empty name compares greater, so empty names sort after non-empty
     * ones. Both names must be non-null.
     */
    static int compareEmptyFirst(String left, String right)
    {
        if (left.length() == 0)
        {
            if (right.length() == 0)
            {
                return 0;
            }
            else
            {
                return 1;
            }
        }
        else if (right.length() == 0)
        {
            return -1;
        }
        else
        {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Orders by the first character only: a name starting at or above U+4E00, the start of the CJK
     * Unified Ideographs block, sorts before one starting below it, and two names on the same side
     * give 0. Both strings must be non-empty, which compareEmptyFirst has checked in
     * NameComparator.
     */
    static int compareCjkFirst(String left, String right)
    {
        char l = left.charAt(0);
        char r = right.charAt(0);
        int cmp = 0;
        if (l < 0x4E00)
        {
            if (r >= 0x4E00)
            {
                cmp = 1;
            }
        }
        else if (r < 0x4E00)
        {
            cmp = -1;
        }
        return cmp;
    }

    /**
     * Returns the number of contacts inserted or updated; a contact whose cached copy has an equal
     * or newer updatetime is skipped but still counts toward lastUpdate. Batches of more than 20
     * run inside one database transaction.
     */
    int save(List contacts)
    {
        int saved = 0;
        transaction.begin(contacts.size());
        IndexEntry mainIndex = indexes[0];
        for (int i = 0, n = contacts.size(); i < n; i++)
        {
            ContactSummary contact = (ContactSummary) contacts.get(i);
            // Matching is by uuid through index 0.
            int predictIndex = searchIndex(mainIndex, contact);
            if (predictIndex < 0)
            {// 新的名片
                // The keys must be filled before the name index search below, which compares them.
                SearchKeys.fillSearchKeys(contact);
                // declare variable for inserting
                IndexEntry otherEntry;
                int insertionPoint;
                // insert to cache
                insertionPoint = ObjectArrayAlgorithms.decodeIndex(predictIndex);
                // The same object goes into all three arrays, each at its own insertion point, so
                // later edits to it show in every index.
                mainIndex.array.insert(insertionPoint, contact);
                for (int idx = 1; idx < indexes.length; idx++)
                {
                    otherEntry = indexes[idx];
                    insertionPoint = ObjectArrayAlgorithms.decodeIndex(searchIndex(otherEntry, contact));
                    otherEntry.array.insert(insertionPoint, contact);
                }
                // insert to database
                db.insertRow(contact);
                saved++;
            }
            else
            {// 更新名片
                // Existing entry: dest is the cached object shared by all three arrays.
                ContactSummary dest = ((ContactSummary[]) mainIndex.array.array)[predictIndex];
                // Only a strictly newer updatetime replaces the cached fields; e.g. incoming 200
                // over cached 150 updates, while 150 over 150 does not.
                if (contact.updatetime > dest.updatetime)
                {// 已有的名片较旧
                 // declare variable for updating
                    int[] indexes2Update = new int[indexes.length];
                    // Positions in the name and time arrays are found before the copy, while dest
                    // still has its old keys, so the binary search can still locate it. Slot 0
                    // stays unused because the matched uuid is the same.
                    for (int idx = 1; idx < indexes.length; idx++)
                    {
                        indexes2Update[idx] = searchIndex(indexes[idx], dest);
                    }
                    // update object in cache
                    ObjectMapper.copyFields(contact, dest, indexFilter);
                    // _search is not copied through indexFilter, so the keys are rebuilt from the
                    // new name.
                    SearchKeys.fillSearchKeys(dest);
                    for (int idx = 1; idx < indexes.length; idx++)
                    {
                        // Each array is repaired by moving just the changed element rather than by
                        // a full sort.
                        sortEntryAt(indexes2Update[idx], indexes[idx]);
                    }
                    // update database
                    db.updateRow(dest);
                    saved++;
                }
            }
            // Runs for every incoming contact, saved or not.
            if (contact.updatetime > lastUpdate)
            {
                lastUpdate = contact.updatetime;
            }
        }
        // Commits only if begin opened a transaction.
        transaction.commit();
        return saved;
    }

    /**
     * 最近的一次更新时间
     */
    long getLastUpdate()
    {
        return lastUpdate;
    }

    ElementComparator comparator(int index)
    {
        // Returns the comparator of index 0, 1 or 2, so callers can binary search lists built from
        // that index.
        return indexes[index].comparator;
    }

    ContactSummary find(ContactSummary summary)
    {
        IndexEntry mainIndex = indexes[0];
        // Exact uuid lookup; returns the shared cached object or null.
        int predictIndex = searchIndex(mainIndex, summary);
        if (predictIndex >= 0)
        {
            return ((ContactSummary[]) mainIndex.array.array)[predictIndex];
        }
        return null;
    }

    ArrayList listVisible(int index, int limit)
    {
        int n;
        ContactSummary contact;
        // Walks the chosen index in order and keeps unflagged contacts whose link has length 2, or
        // length 1 with a source other than 1 or 2; other link lengths are dropped. Stops once
        // limit entries are collected, so a limit of 0 gives an empty list.
        IndexEntry entry = indexes[index];
        n = entry.array.length;
        ArrayList list = new ArrayList(n);
        for (int i = 0; i < n; i++)
        {
            if (list.size() >= limit)
            {
                break;
            }
            contact = ((ContactSummary[]) entry.array.array)[i];
            if (contact.flag == 0)
            {
                int size = contact.link.length();
                if (size == 2)
                {
                    list.add(contact);
                }
                else if (size == 1)
                {// 排除来源为1和2的名片
                    if (contact.source != 1 && contact.source != 2)
                    {
                        list.add(contact);
                    }
                }
            }
        }
        return list;
    }

    ArrayList listFiltered(int index, int limit, ContactFilter filter)
    {
        int n;
        ContactSummary contact;
        // Same walk with the filter as the only test; a null filter keeps all entries, flagged
        // ones included.
        IndexEntry entry = indexes[index];
        n = entry.array.length;
        ArrayList list = new ArrayList(n);
        for (int i = 0; i < n; i++)
        {
            if (list.size() >= limit)
            {
                break;
            }
            contact = ((ContactSummary[]) entry.array.array)[i];
            if (filter == null || filter.accepts(contact))
            {
                list.add(contact);
            }
        }
        return list;
    }

    ArrayList listActive(int index, int limit)
    {
        int n;
        ContactSummary contact;
        // Keeps every contact with flag 0, whatever its link or source.
        IndexEntry entry = indexes[index];
        n = entry.array.length;
        ArrayList list = new ArrayList(n);
        for (int i = 0; i < n; i++)
        {
            if (list.size() >= limit)
            {
                break;
            }
            contact = ((ContactSummary[]) entry.array.array)[i];
            if (contact.flag == 0)
            {
                list.add(contact);
            }
        }

        return list;
    }

    /**
     * 从数据库中加载名片。
     */
    void reload()
    {
        // The timestamps split the load into read, pinyin, sort and max-time stages for the log
        // line below.
        long start = System.currentTimeMillis();

        List dbContacts = db.select(ContactSummary.class, null, null);

        long stage1 = System.currentTimeMillis();

        for (Object element : dbContacts)
        {
            ContactSummary contact = (ContactSummary) element;
            // Search keys are filled before sorting because the name comparator reads them.
            SearchKeys.fillSearchKeys(contact);
        }

        long stage2 = System.currentTimeMillis();

        for (int i = 0; i < indexes.length; i++)
        {
            // toArray runs once per index, giving each its own array of the same objects to sort
            // independently.
            setEntries(indexes[i], (ContactSummary[]) dbContacts.toArray(new ContactSummary[dbContacts.size()]));
        }

        long stage3 = System.currentTimeMillis();

        // Reset to 0, so an empty table leaves lastUpdate at 0 rather than at its earlier value.
        lastUpdate = 0;
        for (Object element : dbContacts)
        {
            ContactSummary d = (ContactSummary) element;
            if (d.updatetime > lastUpdate)
            {
                lastUpdate = d.updatetime;
            }
        }

        long stage4 = System.currentTimeMillis();

        Logger.log(dbContacts.size() +
                   "条," +
                   "读取" +
                   (stage1 - start) +
                   ",生成拼音" +
                   (stage2 - stage1) +
                   ",排序&写入" +
                   (stage3 - stage2) +
                   ",获取最大时间" +
                   (stage4 - stage3) +
                   ",一共" +
                   (stage4 - start));
    }

    /**
     * 将名片标记为已删除。
     */
    void markDeleted(ContactSummary contact)
    {
        // Only index 0 is searched, by uuid; an unknown uuid changes nothing.
        int index = searchIndex(indexes[0], contact);
        if (index >= 0)
        {
            ContactSummary dest = ((ContactSummary[]) indexes[0].array.array)[index];
            // The flag is set on the cached object that all three arrays share, so listActive and
            // listVisible skip it from then on.
            dest.flag = 1;
        }
    }

    /**
     * 清空所有索引并重建数据表。
     */
    void clear()
    {
        for (IndexEntry entry : indexes)
        {
            // Each index gets a fresh empty array and a length of 0 before the table is recreated.
            entry.array.length = 0;
            entry.array.array = new ContactSummary[0];
        }
        db.recreateTable(ContactSummary.class);
        lastUpdate = 0;
    }
}
