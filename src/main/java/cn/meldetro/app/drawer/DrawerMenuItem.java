package cn.meldetro.app.drawer;

class DrawerMenuItem
{
	String title;
	String subtitle;
	int iconRes;
	/**
	 * A negative badgeCount shows no number.
	 */
	int badgeCount = -1;
	int subtitleColor;
	boolean abbreviateCount;
	boolean showStar;
	boolean enabled = true;
	Class target = null;
}
