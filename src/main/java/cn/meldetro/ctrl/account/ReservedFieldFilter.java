/*
 * Decides which fields the object mapper keeps, using per-object rules that are matched by
 * identity.
 */
package cn.meldetro.ctrl.account;

import gao.mapper.FieldFilter;
import gao.mapper.FieldInfo;

import cn.meldetro.module.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class ReservedFieldFilter implements FieldFilter {
	ArrayList entries = new ArrayList();

	public void addEntry(Object owner, boolean inverted, ArrayList names) {
		entries.add(new FilterRule(owner, inverted, names));
	}

	@Override
	public boolean accepts(Object obj, FieldInfo field) {
		String name = field.field.getName();
		// Underscore-prefixed fields are dropped before any rule is consulted.
		if (name.charAt(0) == '_') {
			return false;
		}
		for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
			FilterRule entry = (FilterRule) iter.next();
			if (obj != entry.owner) {
				continue;
			}
			// Only the first rule for this exact object decides. With a null list, every field is
			// kept if the rule is inverted. Otherwise a non-inverted rule keeps only the listed
			// names, and an inverted rule keeps all but them.
			boolean res = entry.names == null ? entry.inverted : entry.inverted
					^ entry.names.contains(name);
			Logger.log((res ? "保留" : "删除") + "变量:" + name);
			return res;
		}
		// Objects without a rule keep the field.
		return true;
	}
}
