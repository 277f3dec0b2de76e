/*
 * Keeps notification entries in a level-sorted ObjectList and shows them as pages of a horizontal
 * pager, with one indicator dot per page. Only the first three non-sticky entries get page views,
 * and at most one sticky entry sits on the last page. add, addAll and dismiss change the list
 * through addEntry and removeEntry, then push the remaining non-zero reminder ids to the
 * notification service, rebuild the dots and animate. Page selection starts a PageAnimator, whose
 * steps are posted as RefreshRunnable while the list is running, that is between acquire and
 * release.
 */
package cn.meldetro.app.notification;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

import gao.arrays.ArrayAlgorithms;
import gao.arrays.ObjectArrayAlgorithms;
import gao.arrays.ObjectList;
import pager.widget.HPageView;
import pager.widget.PageListener;
import pager.widget.PageViewBase;
import gao.widget2.VDeleteViewTm;

/**
 * 横向分页的通知列表，带页面指示器。
 */
public class NotificationList implements StackElement, PageListener {

	/**
	 * Set by acquire and cleared by release; selectPage schedules animator steps only while this
	 * is true.
	 */
	private boolean running;				//是否正运行
	private HPageView pageView;				//通知视图
	private RadioGroup indicatorGroup;		//指示器视图
	/**
	 * Package-visible so RefreshRunnable can advance it.
	 */
	PageAnimator animator;					//页面动画

	private ActivityMain activity;
	/**
	 * Non-sticky entries sorted by EntryComparator; for i < 3 the child page at index i shows
	 * entries[i].
	 */
	private ObjectList entries = new ObjectList();	//所有通知
	/**
	 * The single sticky entry, always on the last page; another sticky entry is ignored while one
	 * is set.
	 */
	private NotificationEntry topEntry = null;		//置顶消息
	private PageCallback pageCallback = new PageCallback(this);
	private EntryComparator comparator = new EntryComparator();

	/**
	 * 构造函数
	 */
	public NotificationList(ActivityMain activity) {
		this.activity = activity;
		pageView = (HPageView) activity.findViewById(R.id.main_list_notification_hpv);
		indicatorGroup = (RadioGroup) activity.findViewById(R.id.main_list_notification_rg);
		animator = new PageAnimator(pageView);
		pageView.setListener(this);
		// The casts to NotificationEntry[] elsewhere rely on the backing array being created with
		// this type.
		entries.array = new NotificationEntry[10];
		entries.length = 0;
	}

	/**
	 * 清理过期消息
	 */
	private void removeExpired() {
		int length = entries.length;
		NotificationEntry entry;
		long now = activity.mcApp.fileHolder.elapsedSeconds();
		// Walks backwards so removeAt inside removeEntry shifts only entries already checked; only
		// the sorted list is pruned, not the sticky entry.
		for (int d = length - 1; d >= 0; --d) {
			entry = ((NotificationEntry[]) entries.array)[d];
			if (now > entry.getExpireTime()) {
				removeEntry(entry);
			}
		}
		// If anything was removed: push the new id set, rebuild the dots and pass -1, which
		// matches no page, so only a delete view past the last page is scrolled back.
		if (length > entries.length) {
			syncReminderIds();
			updateIndicators();
			animateChildAt(-1);
		}
	}

	/**
	 * 动画效果
	 */
	private void animateChildAt(int selected) {
		int childCount = pageView.getChildCount();
		if (childCount > 0) {
			if (pageView.isPastLastPage()) {					//delete view是当前的
				pageView.smoothScrollToPage(childCount - 1);
			} else {							//当前页是普通页
				int current = pageView.getCurrentPage();
				// Plays the slide-in only when the page now at the removed index is the one on
				// screen.
				if (current == selected) {
					View child = pageView.getChildAt(current);
					child.startAnimation(AnimationUtils.loadAnimation(activity,
							R.anim.notification_form_right));
				}
			}
		}
	}

	/**
	 * 添加消息：置顶消息追加到末页，其他消息按优先级插入，
	 * 仅前3条创建视图。
	 * @return 新增视图的index，未添加视图时为-1
	 */
	private int addEntry(NotificationEntry entry) {
		int result = -1;
		// Entries without a view are rejected, so a ReminderEntryView built from a null reminder
		// never appears.
		if (entry != null && entry.getView() != null) {
			if (entry.isSticky()) {					//置顶消息
				if (topEntry == null) {
					topEntry = entry;
					// Appended after every other child, so its index is the current child count.
					result = pageView.getChildCount();
					pageView.addView(createPageView(entry), result);
				}
			} else {								//非置顶消息
				int index = indexOf(entry);
				// A non-negative search result means an entry comparing equal (same level and
				// remind id) is already listed, and nothing is added.
				if (index < 0) {
					// The negative search result is decoded into the sorted insertion position.
					index = ArrayAlgorithms.decodeIndex(index);
					entries.insert(index, entry);
					int pageCount = visiblePageCount();
					// With fewer than three visible pages the list holds fewer than three entries,
					// so the new entry gets a page at its own position.
					if (pageCount < 3) {
						pageView.addView(createPageView(entry), index);
						result = index;
					} else if (index < 3) {
						pageView.addView(createPageView(entry), index);
						removePageView(pageCount);
						result = index;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 显示页index
	 */
	private void selectPage(int index) {
		int count = pageView.getChildCount();
		if (index >= 0 && index < count) {
			animator.startAt(index);
			if (running) {
				scheduleRefresh();
			}
		}
	}

	/**
	 * 删除消息
	 * @return 被删除的entry index
	 */
	private int removeEntry(NotificationEntry entry) {
		int result = -1;
		if (entry != null && entry.getView() != null) {
			if (entry.isSticky()) {
				if (topEntry != null && topEntry == entry) {
					topEntry = null;
					// The sticky page is the last child.
					result = pageView.getChildCount() - 1;
					removePageView(result);
					entry.release2();
				}
			} else {
				int index = indexOf(entry);
				if (index > -1) {
					// With three or fewer entries every entry has a page at its own index.
					if (entries.length <= 3) {
						result = index;
						removePageView(result);
					} else if (index < 3) {
						pageView.addView(createPageView(
								((NotificationEntry[])entries.array)[3]), 3);
						result = index;
						removePageView(result);
					}
					// List removal, reminder cancel and release run whether or not a page was
					// removed.
					entries.removeAt(index);
					cancelReminder(entry);
					entry.release2();
				}
			}
		}
		return result;
	}

	/**
	 * 移除消息视图，必要时释放资源、内存
	 * */
	private void removePageView(int index) {
		View child = pageView.getChildAt(index);
		// Detaches the entry's view from its wrapper, so a later createPageView for the same entry
		// can add that view to a new parent.
		if (child instanceof VDeleteViewTm) {
			((VDeleteViewTm) child).removeAllViews();
		}
		pageView.removeViewAt(index);
	}

	/**
	 * 组装成page view
	 */
	private VDeleteViewTm createPageView(NotificationEntry entry) {
		VDeleteViewTm vdv = new VDeleteViewTm(activity);
		vdv.addView(entry.getView());
		vdv.setListener(pageCallback);
		// PageCallback reads this tag to find the entry when deciding and performing a dismiss.
		vdv.setTag(entry);
		return vdv;
	}

	/**
	 * 更新页面选中状态
	 */
	private void updateIndicators() {
		int count = pageView.getChildCount();
		int current = pageView.getCurrentPage();
		// Dots are rebuilt on every call, one per child page including the sticky one, and are
		// hidden when there are fewer than two pages.
		if (count > 1) {
			Resources res = activity.getResources();
			int radius = DisplayUtil.dpToPx(res, 8.0);
			int interval = DisplayUtil.dpToPx(res, 6.0);
			indicatorGroup.removeAllViews();
			for (int x = 0; x < count; ++x) {
				RadioButton rb = new RadioButton(activity);
				rb.setClickable(false);
				rb.setButtonDrawable(new ColorDrawable(0));
				rb.setBackgroundResource(R.drawable.common_paginationdots);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams (radius, radius);
				params.setMargins(interval, 0, 0, 0);
				indicatorGroup.addView(rb, params);
			}
			// Example: with 2 pages and current page 5, dot 1 is checked; with current -1, dot 0.
			current = Math.min(current, count - 1);
			current = Math.max(0, current);
			View child = indicatorGroup.getChildAt(current);
			if (child instanceof RadioButton) {
				((RadioButton) child).setChecked(true);
			}
			indicatorGroup.setVisibility(View.VISIBLE);
		} else {
			indicatorGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * 撤销提醒功能
	 * @param entry
	 */
	private void cancelReminder(NotificationEntry entry) {
		int reminderId = entry.getRemindId();
		// Only positive ids reach the service; ProcessingNotification returns 0 and is skipped.
		if (reminderId > 0) {
			activity.mcApp.notificationService.removeReminder(reminderId);
		}
	}

	/**
	 * 获取当前显示消息个数
	 * */
	private int visiblePageCount() {
		int count = pageView.getChildCount();
		// The sticky page is excluded so the three-page limit counts only sorted entries.
		if (topEntry != null) {
			--count;
		}
		return count;
	}

	/**
	 * dismiss消息
	 * */
	public void dismiss(NotificationEntry entry) {
		int length = entries.length;
		int index = removeEntry(entry);
		// Ids are resynced whenever the sorted list shrank, even if the entry had no page; dots
		// and animation change only when a page was removed.
		if (length > entries.length) {
			syncReminderIds();
		}
		if (index >= 0) {
			updateIndicators();
			animateChildAt(index);
		}
	}

	/**
	 * 查找消息索引
	 */
	private int indexOf(NotificationEntry entry) {
		return ObjectArrayAlgorithms.binarySearchRange(
				entries.array, entry, 0, entries.length, comparator);
	}

	/**
	 * 安排一次刷新: 延迟 500 ms
	 * */
	private void scheduleRefresh() {
		activity.mcApp.uiHandler.postDelayed(new RefreshRunnable(this), 500);
	}

	/**
	 * 同步remind id
	 */
	private void syncReminderIds() {
		int[] ids = new int[entries.length];
		int numOfIds = 0;
		NotificationEntry entry;
		for (int x = 0; x < entries.length; ++x) {
			entry = ((NotificationEntry[]) entries.array)[x];
			int remindId = entry.getRemindId();
			// Entries with id 0 are left out and order follows the list: ids 3, 0, 7 give [3, 7].
			if (remindId != 0) {
				ids[numOfIds++] = remindId;
			}
		}
		int[] remindIds = new int[numOfIds];
		System.arraycopy(ids, 0, remindIds, 0, numOfIds);
		// The same service's getIds feeds ReminderLoader when it fills the list.
		activity.mcApp.notificationService.setIds(remindIds);

	}

	@Override
	public void reset() {
		animator.stop();
	}

	@Override
	public void release() {
		// Clearing running stops selectPage from posting further animator steps.
		running = false;
		animator.stop();
	}

	@Override
	public void onPageSelected(PageViewBase pageViewBase, int index) {
		if (index == 1) {
			animator.stop();
		}
	}

	@Override
	public void onPageScrolled(PageViewBase pageViewBase, int from, int to) {
		// The page reached is used as a dot index and is bounds-checked, because dots may lag
		// behind the pages.
		if (to < indicatorGroup.getChildCount()) {
			View child = indicatorGroup.getChildAt(to);
			if (child instanceof RadioButton) {
				((RadioButton) child).setChecked(true);
			}
		}
	}

	@Override
	public void onPageFlung(PageViewBase pageViewBase, int i1, int i2) {
		;
	}

	/**
	 * 添加消息，select为true时滚动到该消息。
	 * @param entry
	 */
	public void add(NotificationEntry entry, boolean select) {
		int length = entries.length;
		int index = addEntry(entry);
		// A sticky entry leaves the list length unchanged, so ids sync only when a sorted entry
		// was inserted.
		if (length < entries.length) {
			syncReminderIds();
		}
		// index >= 0 only when a page was created; select then starts the animator at that page.
		if (index >= 0) {
			updateIndicators();
			if (select) {
				selectPage(index);
			}
		}
	}

	@Override
	public void acquire() {
		running = true;
		// With no animation in progress expired entries are pruned; otherwise one step of the
		// current animation is posted.
		if (animator.getState() == PageAnimator.STATE_IDLE) {
			removeExpired();
		} else {
			scheduleRefresh();
		}
	}

	public void addAll(NotificationEntry[] entryArray, int count,
					   boolean select) {
		// count must be between 1 and the array length; only the prefix entryArray[0..count) is
		// added.
		if (entryArray != null && count > 0 && count <= entryArray.length) {
			int lastIndex = -1;
			int length = entries.length;
			for (int x = 0; x < count; ++x) {
				int index = addEntry(entryArray[x]);
				// Keeps the highest page index created in this batch: results -1, 0, 2 select page
				// 2.
				if (index > lastIndex) {
					lastIndex = index;
				}
			}
			if (length < entries.length) {
				syncReminderIds();
			}
			if (lastIndex >= 0) {
				updateIndicators();
				if (select) {
					selectPage(lastIndex);
				}
			}
		}
	}
	
}
