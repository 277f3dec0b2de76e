/*
 * Shows the contact's news items in a horizontal pager with a row of dot indicators, and opens an
 * item's link when it is tapped. refresh reads the activity's current card and keeps the items
 * that have a cuuid. It binds each one into a view in newsViews, growing that list when needed,
 * then rebuilds the pager's children and the dots. The whole block is hidden when the stored user
 * id does not parse to a positive number or no item is left. The constructor registers the panel
 * with the activity as a stack element, and its acquire and release hooks reload and clear the
 * item pictures across every cached view.
 */
package cn.meldetro.app.carddetail;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.image.ImageViewLoader;
import cn.meldetro.ctrl.image.ViewCallback;
import cn.meldetro.ctrl.response.RssItem;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

import pager.widget.HPageView;
import pager.widget.PageListener;
import pager.widget.PageViewBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class NewsPanel implements OnClickListener, Refreshable, StackElement, PageListener {
   /**
    * Static, so it is shared by every panel; SimpleDateFormat is not thread-safe, so its calls
    * must stay on one thread.
    */
   private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
   private BaseDetailActivity activity;
   private RelativeLayout newsContainer;
   private HPageView newsPager;
   /**
    * Item views kept across refreshes and reused by position; it only grows, so it can hold more
    * views than the pager shows, and acquire, release and the dot count all walk its full size.
    */
   private ArrayList newsViews = new ArrayList();
   private RadioGroup pageIndicator;

   public NewsPanel(BaseDetailActivity detailActivity) {
      this.activity = detailActivity;
      detailActivity.addStackElement(this);
      this.newsContainer = (RelativeLayout)detailActivity.findViewById(R.id.carddetail_news_bg_rl);
      this.newsPager = (HPageView)this.newsContainer.findViewById(R.id.carddetail_news_content_hpv);
      this.pageIndicator = (RadioGroup)this.newsContainer.findViewById(R.id.carddetail_news_points_rg);
      this.newsPager.setListener(this);
      this.refresh();
   }

   /**
    * Rebuilds the dots from scratch, one per entry in newsViews, each 8dp square with 6dp left and
    * right margins, then checks the dot at checkedIndex; with one view or none the row is set to
    * GONE.
    */
   private void refreshIndicator(int checkedIndex) {
      int count;
      if((count = this.newsViews.size()) > 1) {
         Resources resources = this.activity.getResources();
         int dotSize = DisplayUtil.dpToPx(resources, 8.0D);
         int dotMargin = DisplayUtil.dpToPx(resources, 6.0D);
         this.pageIndicator.removeAllViews();

         LayoutParams params;
         for(int index = 0; index < count; ++index) {
            RadioButton dot = new RadioButton(this.activity);
            dot.setClickable(false);
            // A transparent ColorDrawable removes the radio circle, so only the pagination-dot
            // background is drawn.
            dot.setButtonDrawable(new ColorDrawable(0));
            dot.setBackgroundResource(R.drawable.common_paginationdots);
            (params = new LayoutParams(dotSize, dotSize)).setMargins(dotMargin, 0, dotMargin, 0);
            this.pageIndicator.addView(dot, params);
         }

         // An index past the last dot leaves every dot unchecked.
         if(checkedIndex < count) {
            View child;
            if((child = this.pageIndicator.getChildAt(checkedIndex)) instanceof RadioButton) {
               ((RadioButton)child).setChecked(true);
            }
         }

         // 0 is View.VISIBLE and 8 is View.GONE, here and in the rest of these panels.
         this.pageIndicator.setVisibility(0);
      } else {
         this.pageIndicator.setVisibility(8);
      }

   }

   /**
    * Makes sure a view exists at position by inflating the missing ones in order, then fills it
    * from item. Example: with 2 cached views and position 4, required is 5, so three views are
    * inflated for positions 2 to 4. A null item leaves the view's old content and tag.
    */
   private void bindNewsItem(int position, RssItem item) {
      int required = Math.max(position + 1, this.newsViews.size());
      if(required > this.newsViews.size()) {
         LayoutInflater inflater = LayoutInflater.from(this.activity);
         int missing = required - this.newsViews.size();

         for(int index = 0; index < missing; ++index) {
            View newView = inflater.inflate(R.layout.carddetail_news_item, null);
            newView.setOnClickListener(this);
            this.newsViews.add(newView);
         }
      }

      View view = (View)this.newsViews.get(position);
      if(item != null) {
         TextView titleView = (TextView)view.findViewById(R.id.carddetail_news_item_title_tv);
         TextView contentView = (TextView)view.findViewById(R.id.carddetail_news_item_content_tv);
         ImageView picView = (ImageView)view.findViewById(R.id.carddetail_news_item_pic_iv);
         TextView dateView = (TextView)view.findViewById(R.id.carddetail_news_item_date_tv);
         TextView sourceView = (TextView)view.findViewById(R.id.carddetail_news_item_provenance_tv);
         titleView.setText(item.title);
         contentView.setText(item.description);
         sourceView.setText(item.source);
         // The link is stored as the tag so onClick can open it; with a null link the tag is not a
         // String and a tap opens nothing.
         view.setTag(item.link);

         // A date in the yyyy-MM-dd HH:mm:ss form is shown as the text from
         // CommonUtil.getPrettyTime; a date that fails to parse is shown as it came.
         try {
            dateView.setText(CommonUtil.getPrettyTime().format(dateFormat.parse(item.date)));
         } catch (ParseException e) {
            dateView.setText(item.date);
         }

         ImageHelper.displayImage(picView, item.logo, null, 0, 0.0F, 0.0F, 0.0F, false, null);
      }

   }

   @Override
   public void onClick(View view) {
      // Event 661 is tracked on every tap, even when the view has no link to open.
      AnalyticsTracker.trackEvent(this.activity.mcApp, 661, 0L, null, null);
      Object tag;
      if((tag = view.getTag()) instanceof String) {
         ContactActions.openUrl(this.activity, (String)tag);
      }

   }

   @Override
   public void onPageFlung(PageViewBase pageView, int from, int to) {
   }

   @Override
   public void onPageScrolled(PageViewBase pageView, int from, int to) {
      // Event 662 is tracked on every scroll, and the dot for the target page is checked only when
      // that dot exists.
      AnalyticsTracker.trackEvent(this.activity.mcApp, 662, 0L, null, null);
      if(to < this.pageIndicator.getChildCount()) {
         View child;
         if((child = this.pageIndicator.getChildAt(to)) instanceof RadioButton) {
            ((RadioButton)child).setChecked(true);
         }
      }

   }

   @Override
   public void onPageSelected(PageViewBase pageView, int page) {
   }

   @Override
   public void refresh() {
      // Any stored user id that does not parse to a positive number skips straight to hiding the
      // block.
      if(NumberParser.parseLong(this.activity.mcApp.prefsHolder.user_id) > 0L) {
         UserListWrapper card = this.activity.getDetailPresenter();
         ArrayList items = new ArrayList();
         if(card != null && card.news != null && card.news.length > 0) {
            RssItem[] news;
            int newsCount = (news = card.news).length;

            for(int index = 0; index < newsCount; ++index) {
               RssItem item = news[index];
               // Items that are null or have no cuuid are dropped, so positions count only the
               // kept items.
               if(item != null && !TextUtils.isEmpty(item.cuuid)) {
                  items.add(item);
               }
            }
         }

         int size;
         if((size = items.size()) > 0) {
            this.newsContainer.setVisibility(0);

            for(int index = 0; index < size; ++index) {
               this.bindNewsItem(index, (RssItem)items.get(index));
            }

            int currentPage;
            // Clamps the pager when the list has shrunk. For example, on page 3 with 2 items it
            // scrolls to page 1.
            if((currentPage = this.newsPager.getCurrentPage()) >= size) {
               this.newsPager.scrollToPage(size - 1);
            }

            // The pager is emptied and refilled so that it holds exactly the first size views in
            // newsViews, in order.
            this.newsPager.removeAllViews();

            for(int index = 0; index < size; ++index) {
               this.newsPager.addView((View)this.newsViews.get(index));
            }

            // This passes the page read before clamping, not the clamped one.
            this.refreshIndicator(currentPage);
            return;
         }
      }

      // Reached with no valid user id or with no kept item.
      this.newsContainer.setVisibility(8);
   }

   @Override
   public void reset() {
   }

   @Override
   public void acquire() {
      // Reloads the picture in every cached item view, including views beyond the current item
      // count.
      Iterator iterator = this.newsViews.iterator();

      while(iterator.hasNext()) {
         ImageViewLoader.loadInto((ImageView)((View)iterator.next()).findViewById(R.id.carddetail_news_item_pic_iv), (ViewCallback)null);
      }

   }

   @Override
   public void release() {
      // Clears the picture in every cached item view; it undoes acquire.
      Iterator iterator = this.newsViews.iterator();

      while(iterator.hasNext()) {
         ImageViewLoader.clearImage((ImageView)((View)iterator.next()).findViewById(R.id.carddetail_news_item_pic_iv));
      }

   }
}
