package pager.widget;

/**
 * 分节位置    
 *
 */
public class SectionPosition {
	/**
	 * -1 means the position is out of range.
	 */
	public int section;
	/**
	 * -1 means the header of the section.
	 */
	public int item;
}
