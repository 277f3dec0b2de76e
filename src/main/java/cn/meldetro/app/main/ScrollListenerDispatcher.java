/*
 * Fans one AbsListView scroll listener out to several, so more than one component can follow the
 * same list's scrolling. Listeners are called in the order they were added.
 */
package cn.meldetro.app.main;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.ArrayList;

public class ScrollListenerDispatcher implements OnScrollListener {

	private ArrayList listeners = new ArrayList();
	
	public void addListener(OnScrollListener listener)
	{
		// Null and repeated listeners are ignored, with contains using equals, so a listener added
		// twice still hears each event once.
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		for (int i = 0; i < listeners.size() ; i++)
		{
			OnScrollListener l = (OnScrollListener)listeners.get(i);
			l.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		for (int i = 0; i < listeners.size() ; i++)
		{
			OnScrollListener l = (OnScrollListener)listeners.get(i);
			l.onScrollStateChanged(view, scrollState);
		}
	}
}
