/*
 * Contract for a menu row: icon and title resource ids, an action, and a visibility flag.
 */
package cn.meldetro.module.f;

public interface MenuEntry {

	int getIconRes();

	int getTitleRes();

	void execute();

	boolean isVisible();
}
