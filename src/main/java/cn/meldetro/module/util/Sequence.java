package cn.meldetro.module.util;

/**
 * Two sorted lists as DiffUtil walks them: the "new" side has getLength() items, the "old"
 * (target) side getTargetLength().
 */
public interface Sequence {

    int getLength();

    int getTargetLength();

    Object getNewItem(int i);

    Object getOldItem(int j);

    int compareItems(Object newItem, Object oldItem);

    /**
     * Called once when the walk ends, with the positions where each side stopped.
     */
    void setResult(int i, int j);
}
