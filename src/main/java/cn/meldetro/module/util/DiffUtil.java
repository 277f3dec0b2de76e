package cn.meldetro.module.util;

/**
 * Merge walk over two sorted lists: the smaller item steps forward, equal items step both.
 */
public class DiffUtil {

    public static void diff(Sequence seq) {
        int i = 0;
        int j = 0;
        int n = seq.getLength();
        int m = seq.getTargetLength();
        while (i < n && j < m) {
            int c = seq.compareItems(seq.getNewItem(i), seq.getOldItem(j));
            if (c <= 0)
                i++;
            if (c >= 0)
                j++;
        }
        seq.setResult(i, j);
    }
}
