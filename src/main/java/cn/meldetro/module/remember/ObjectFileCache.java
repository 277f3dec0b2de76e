/*
 * Two-level cache of values that subclasses map to files. load checks an LruMap first and falls
 * back to reading the file, while store writes both memory and file. String and Number keys use
 * their text as the memory key, and any other key uses the file path.
 */
package cn.meldetro.module.remember;

import java.io.File;

public abstract class ObjectFileCache<K, V> {

    private Class valueType;
    private LruMap memory;

    public ObjectFileCache(Class type, int capability) {
        valueType = type;
        memory = new LruMap(capability);
    }

    protected abstract K keyOf(V value);
    protected abstract File fileOf(K key);

    private String keyFor(Object key, File file) {
        if (key instanceof String || key instanceof Number) {
            return key.toString();
        } else {
            return file.getPath();
        }
    }

    public void store(V value, K key) {
        File file = fileOf(key);
        memory.put(keyFor(key, file), value);
        FileValueStore.writeValue(file, value);
    }

    public void save(V value) {
        store(value, keyOf(value));
    }

    public V load(K key) {
        File file = fileOf(key);
        String mapKey = keyFor(key, file);
        Object ret = memory.get(mapKey);
        if (null == ret) {
            ret = FileValueStore.readValue(file, valueType);
            // A miss caches even a null read, which the next load treats as a miss again.
            memory.put(mapKey, ret);
        }
        return (V) ret;
    }

}
