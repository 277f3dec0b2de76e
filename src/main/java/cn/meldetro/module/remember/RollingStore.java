/*
 * Appends values across numbered files and starts a new file each time capacity entries have been
 * written. File 0 holds the metadata array: oldest index, write index and entries in the write
 * file. Every public method reloads it, so this state lives only on disk.
 */
package cn.meldetro.module.remember;

import java.io.File;

public abstract class RollingStore {

    Class valueType;
    int capacity;

    public RollingStore(Class type, int capacity) {
        valueType = type;
        this.capacity = capacity;
    }

    protected abstract File fileAt(int idx);

    private void saveMeta(int[] meta) {
        FileValueStore.writeValue(fileAt(0), meta);
    }

    private int[] loadMeta() {
        int[] meta = (int[]) FileValueStore.readValue(fileAt(0), int[].class);
        if (meta == null || meta.length < 3) {
            meta = new int[] {1, 1, 0}; // 最早的索引、写入索引、当前文件已写入的条数
        } else {
            meta[0] = Math.max(meta[0], 1);
            // Clamps stored values so data files start at 1 and the write index is never before
            // the oldest.
            meta[1] = Math.max(meta[1], meta[0]);
        }
        return meta;
    }

    public int getOldestIndex() {
        int[] meta = loadMeta();
        return meta[0];
    }

    public void append(Object value) {
        int[] meta = loadMeta();
        int index = meta[1];// write index
        // With capacity 3, the third append to file 1 still goes into file 1 and moves the write
        // index to 2.
        if (++meta[2] >= capacity) {
            meta[1] += 1;// begin a new one
            meta[2] = 0;
        }
        saveMeta(meta);
        FileValueStore.appendValue(fileAt(index), value);
    }

    public Object[] readEntries(int idx) {
        if (idx > 0) {
            return FileValueStore.readValues(fileAt(idx), valueType);
        } else {
            return null;
        }
    }

    public void removeAt(int idx) {
        if (idx > 0) {
            File file = fileAt(idx);
            file.delete();
            int meta[] = loadMeta();
            // Deleting an earlier file moves the oldest index past it, and deleting the write file
            // restarts at the next index. Deleting a later index changes no metadata.
            if (idx < meta[1]) {
                meta[0] = Math.max(meta[0], idx + 1);
                saveMeta(meta);
            } else if (idx == meta[1]) {
                meta[0] = meta[1] = idx + 1;
                meta[2] = 0;
                saveMeta(meta);
            }
        }
    }

}
