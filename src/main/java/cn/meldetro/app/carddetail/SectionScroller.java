/*
 * Scrolls the card detail's scroll view to a section chosen by one of five fixed names. run maps
 * the name to a section view, reads the top of that view's parent and scrolls there. A top of 0 is
 * treated as not laid out yet, and scheduleRetry re-posts run every 500 ms. retryCount limits the
 * re-posts, and clearSection ends the process once the scroll is done or the name is unknown.
 */
package cn.meldetro.app.carddetail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.people.R;

import gao.widget2.ScrollViewEx;

public class SectionScroller
    implements Runnable
{

    private int retryCount;
    private BaseDetailActivity activity;
    private String sectionName;
    private ScrollViewEx scrollView;

    public SectionScroller(BaseDetailActivity basedetailactivity, String s)
    {
        activity = basedetailactivity;
        sectionName = s;
        scrollView = (ScrollViewEx)basedetailactivity.findViewById(R.id.carddetail_bg_sve);
    }
    
    
    /**
     * Returns the parent's top rather than the view's own, and 0 when the view is missing or its
     * parent is not a View.
     */
    private int getSectionTop(int i)
    {
        int j = 0;
        View view = activity.findViewById(i);
        if(view != null)
        {
            ViewParent viewparent = view.getParent();
            if(viewparent instanceof View)
                j = ((View)viewparent).getTop();
        }
        return j;
    }

    public void scheduleRetry()
    {
        // retryCount++ < 6 lets counts 0 through 5 post, so at most six retries; the count is
        // never reset, and a cleared name stops retrying.
        if(!TextUtils.isEmpty(sectionName) && retryCount++ < 6)
            activity.mcApp.uiHandler.postDelayed(this, 500L);
    }

    public void clearSection()
    {
        sectionName = null;
    }

    @Override
    public void run()
    {
        if(!TextUtils.isEmpty(sectionName)) 
        {
            int j;
            if("\u4E2A\u4EBA\u4FE1\u606F".equals(sectionName))
                j = getSectionTop(R.id.carddetail_personal_bg_ll);
            else
            if("\u516C\u53F8\u4FE1\u606F".equals(sectionName))
                j = getSectionTop(R.id.carddetail_company_bg_ll);
            else
            if("\u516C\u53F8\u65B0\u95FB".equals(sectionName))
                j = getSectionTop(R.id.carddetail_news_bg_rl);
            else
            if("\u751F\u65E5".equals(sectionName))
                j = getSectionTop(R.id.carddetail_birthday_bg_rl);
            else
            if("\u5373\u65F6\u901A\u8BAF".equals(sectionName))
                j = getSectionTop(R.id.carddetail_social_ll);
            else
            {
                // unknown section: stop trying
                clearSection();
                return;
            }
            // A top of 0 also covers a section that really sits at the top, which then retries
            // until the limit.
            if(j > 0)
            {
                scrollView.smoothScrollTo(0, j);
                clearSection();
            } else
            {
                scheduleRetry();
            }
        }
    }

}
