package cn.meldetro.ctrl.coord;

import cn.meldetro.ctrl.model.LocationInfo;

import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;

class CoordComparator implements ElementComparator<LocationInfo> {

    final CoordController owner;
    CoordComparator(CoordController coordController) {
        owner = coordController;
    }

    @Override
    public int compare(LocationInfo lhs, LocationInfo rhs) {
        int r = ObjectArrayAlgorithms.compareBooleans(lhs == null, rhs == null);
        return r != Integer.MIN_VALUE ? r : lhs.userdatauuid.compareTo(rhs.userdatauuid);
    }
}
