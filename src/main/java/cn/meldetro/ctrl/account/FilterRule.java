/*
 * Holds one field-filter rule: the object it applies to, whether it is inverted, and the field
 * names.
 */
package cn.meldetro.ctrl.account;

import java.util.ArrayList;

class FilterRule {
    Object owner;
    boolean inverted;
    ArrayList names;

    public FilterRule(Object owner, boolean inverted, ArrayList names) {
        this.owner = owner;
        this.inverted = inverted;
        this.names = names;
    }
}
