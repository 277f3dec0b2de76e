/*
 * Growable object list with public array and length fields, like IntList but adding get, replace,
 * size and clear. Reads and edits by index check isValid first and return null or false when the
 * fields disagree; that null matches what a stored null gives. copy is shallow, so the copy shares
 * the backing array until one side grows.
 */
package gao.arrays;

import java.io.Serializable;


public class ObjectList implements Serializable, Cloneable {
    private static final long serialVersionUID = -4563164396299172133L;

    public int length;

    public Object[] array;

    public ObjectList copy() {
        try {
            final ObjectList imo = (ObjectList) super.clone();
            return imo;
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }


    public Object get(int index) {
        if (!isValid() || index < 0 || index >= length) return null;

        return array[index];
    }


    // An index outside the current contents appends the value.
    public boolean insert(int index, Object value) {
        if (!isValid() || !ensureCapacity(length + 1)) return false;

        if (index >= 0 && index < length) {

            System.arraycopy(array, index, array, index+1, length-index);

            array[index] = value;

            length++;
        }
        else
            array[length++] = value;

        return true;
    }

    public boolean add(Object obj) { return insert(-1,obj); }


    public Object removeAt(int index) {
        if (!isValid() || index < 0 || index >= length) return null;

        final Object value = array[index];


        System.arraycopy(array, index+1, array, index, length-index-1);


        // Clearing the vacated last slot drops the list's reference to the removed object.
        array[--length] = null;

        return value;
    }


    public Object replace(int index, Object obj) {
        if (!isValid() || index < 0 || index >= length) return null;

        final Object replaced = array[index];

        array[index] = obj;

        return replaced;
    }


    public boolean isValid() {
        return ( array != null &&
                 length >= 0 &&
                 length <= array.length );
    }


    /**
     * -1 tells an invalid list apart from an empty one.
     */
    public int size() { return isValid() ? length : -1; }


    public boolean ensureCapacity(int minCapacity) {
        int oldCapacity = array.length;

        if (minCapacity <= oldCapacity) return true;

        int newCapacity = (oldCapacity < 7)
            ? 10
            : (oldCapacity*3)/2 + 1;

        if (newCapacity < minCapacity)
            newCapacity = minCapacity;

        // newArrayLike keeps the runtime component type, so toArray later returns the same array
        // type; growth fails only when it returns null.
        Object[] newObjects = ArrayHelper.newArrayLike(array,newCapacity);

        if (newObjects == null) return false;

        System.arraycopy(array,0,newObjects,0,length);

        array = newObjects;

        return true;
    }


    @Override
    public Object clone() { return copy(); }

    public Object[] toArray() {
        if (!isValid()) return null;

        final Object[] objectArray = ArrayHelper.newArrayLike(array,length);

        if (objectArray == null  ) return null;

        System.arraycopy(array,0,objectArray,0, length);

        return objectArray;
    }


    /**
     * Nulls every slot of the backing array, not only the first length, and keeps the capacity.
     */
    public void clear() {
        if (array != null)
            for (int i = 0; i < array.length; i++)
                array[i] = null;

        length = 0;
    }
}
