/*
 * Orders LocationInfo elements for ObjectArrayAlgorithms.sort by comparing the null test of each
 * element first, and only when compareBooleans returns Integer.MIN_VALUE are the two userdatauuid
 * strings compared.
 */
package cn.meldetro.ctrl.coord;

import cn.meldetro.ctrl.model.LocationInfo;

import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;

class CoordComparator implements ElementComparator {

    final CoordController owner;
    CoordComparator(CoordController coordController) {
        owner = coordController;
    }

    @Override
    public int compare(Object o1, Object o2) {
        LocationInfo lhs = (LocationInfo) o1, rhs = (LocationInfo) o2;
        int r = ObjectArrayAlgorithms.compareBooleans(lhs == null, rhs == null);
        return r != Integer.MIN_VALUE ? r : lhs.userdatauuid.compareTo(rhs.userdatauuid);
    }
}
