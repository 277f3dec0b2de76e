/*
 * Sorts cards with the newest createtime first and breaks ties by uuid; compareBooleans settles
 * null cards or null uuids before any field is read.
 */
package cn.meldetro.ctrl.upload;

import cn.meldetro.uploadSdk.MkxCard;
import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;

final class CardTimeComparator implements ElementComparator {
    
    public int compareCards(MkxCard o1, MkxCard o2) {
        
        int result = ObjectArrayAlgorithms.compareBooleans(o1 == null, o2 == null);
        if (result == Integer.MIN_VALUE) {
            // Reversed subtraction puts later times first, and keeping only the sign avoids the
            // overflow an int cast of the long could cause. For example, times 50 and 80 give 1.
            long diff = o2.createtime - o1.createtime;
            result = diff > 0 ? 1 : diff < 0 ? -1 : 0;
            if (result == 0) { // order by carduuids
                result = ObjectArrayAlgorithms.compareBooleans(o1.carduuid == null, o2.carduuid == null);
                if (result == Integer.MIN_VALUE) {
                    result = o1.carduuid.compareTo(o2.carduuid);
                }
            }
        }
        return result;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareCards((MkxCard) object1, (MkxCard) object2);
    }
    
}
