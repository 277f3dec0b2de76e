/*
 * Flattens sections into one adapter list in which each section contributes a header row followed
 * by its items. resolvePosition walks the sections, subtracting each section's row count, to turn
 * a flat position into a section index and an item index, with -1 marking the header. getCount,
 * getItemViewType and getView all build on that layout.
 */
package pager.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 页面节点适配 
 *
 */
public abstract class SectionAdapter extends BaseAdapter {
	/**
	 * 返回分节数
	 */
	public abstract int getSectionCount();

	/**
	 * 返回分节内的条目数
	 */
	public abstract int getItemCount(int section);

	/**
	 * item区的view
	 * 
	 * @param position
	 *            为总列表的position
	 */
	public abstract View getItemView(int position, int section, int sectionPos,
			View convertView, ViewGroup parent);

	/**
	 * 片头的view
	 * 
	 * @param position
	 *            为总列表的position
	 */
	public abstract View getSectionView(int position, int section,
			View convertView, ViewGroup parent);

	/**
	 * 为请求的位置进行解析，对应其索引的域
	 */
	public SectionPosition resolvePosition(int position) {
		int restPos = position;
		int section;
		int sectionCount = this.getSectionCount();

		// 总位置不能小于零
		if (restPos >= 0) {
			for (section = 0; section < sectionCount; section++) {
				// The +1 counts the header row. For example, with sections of 2 and 3 items,
				// position 4 skips 3 rows and lands on row 1 of section 1, which is item 0.
				int sectionViewsCount = getItemCount(section) + 1;
				if (restPos < sectionViewsCount) {
					break;
				}
				restPos -= sectionViewsCount;
			}
		} else {
			// 当位置小于零的时候，section统一赋值-1
			section = -1;
		}
		// Positions past the last row leave the loop with section equal to the count and are
		// marked -1.
		if (section >= sectionCount) {
			section = -1;
		}
		SectionPosition sectionPosition = new SectionPosition();
		sectionPosition.section = section;
		// Row 0 of a section yields item -1, the header.
		sectionPosition.item = restPos - 1;
		return sectionPosition;
	}

	@Override
	public int getCount() {
		int sectionCount = this.getSectionCount();
		int totalCount = 0;
		for (int i = 0; i < sectionCount; i++) {
			totalCount += this.getItemCount(i) + 1;
		}
		return totalCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		SectionPosition sectionPos = resolvePosition(position);
		// Type 0 is a header row and type 1 an item row, matching the two declared view types.
		return (sectionPos.item < 0) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionPosition sectionPos = resolvePosition(position);
		return (sectionPos.item < 0) ? getSectionView(position,
				sectionPos.section, convertView, parent) : getItemView(
				position, sectionPos.section, sectionPos.item, convertView,
				parent);
	}
}
