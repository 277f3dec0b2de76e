/*
 * Orders cards by carduuid string, with compareBooleans ranking null cards and null uuids before
 * compareTo is reached. CardManager's binary searches and deduplication, and CardMerger's pairing,
 * all depend on this one order.
 */
package cn.meldetro.ctrl.upload;

import cn.meldetro.uploadSdk.MkxCard;
import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;

final class CardUuidComparator implements ElementComparator {
    
    public int compareCards(MkxCard o1, MkxCard o2) {

        int result = ObjectArrayAlgorithms.compareBooleans(o1 == null, o2 == null);
        if (result == Integer.MIN_VALUE) {
            result = ObjectArrayAlgorithms.compareBooleans(o1.carduuid == null, o2.carduuid == null);
            if (result == Integer.MIN_VALUE) {
                result = o1.carduuid.compareTo(o2.carduuid);
            }
        }
        return result;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareCards((MkxCard) object1, (MkxCard) object2);
    }

}
