/*
 * MenuEntry base with a String title that MenuAdapter shows in place of the title resource.
 */
package cn.meldetro.module.f;

public abstract class TitledMenuItem implements MenuEntry {
	private String title;

	public String getTitle() {
		return title;
	}
}
