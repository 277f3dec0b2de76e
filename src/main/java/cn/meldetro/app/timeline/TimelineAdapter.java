/*
 * Feeds a list of InteractionRecord rows. getView inflates or reuses a timeline_item view, and
 * bindItem fills it according to record.type. Static helpers build the SMS and email text,
 * prefixing the speaker and coloring that prefix. Map thumbnails go through bindMap, which
 * registers each map ImageView so acquire and release can reload or clear their images. setItems
 * and setContactName supply the data and name used at bind time. The content width and map height
 * are fixed once, in the constructor, from the screen width.
 */
package cn.meldetro.app.timeline;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.image.ImageViewLoader;
import cn.meldetro.ctrl.image.ViewCallback;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimelineAdapter extends BaseAdapter implements StackElement {

  /**
   * A single static formatter is shared by every adapter instance and every row.
   */
  private static final SimpleDateFormat custom_simpledateformat = new SimpleDateFormat(
      "yyyy-MM-dd");

  private InteractionRecord[] items;
  private String contactName = "";
  /**
   * Holds the map ImageViews registered by bindMap. acquire and release walk this list.
   */
  private ArrayList imageViews = new ArrayList();
  int mapHeight;
  int contentWidth;

  public TimelineAdapter(MCApplication holder) {
    Resources resources = holder.getResources();

    // The content width is the screen width minus a 102 dp margin, and maps use a 2:7
    // height-to-width ratio. Example: if the margin comes to 204 px on a 720 px screen,
    // contentWidth is 516 and mapHeight is 516*2/7 = 147.
    int padding = DisplayUtil.dpToPx(resources, 102.0);
    contentWidth = holder.sessionHolder.m_mobile_width - padding;
    mapHeight = contentWidth * 2 / 7;
  }

  /**
   * Builds the SMS line as speaker prefix plus content. Example: name "Li", direction "I", content
   * "hi" gives "Li:hi" with characters 0–3 colored. With empty content the result is the empty
   * string.
   */
  private static CharSequence buildContentText(String name,
      InteractionRecord record) {

    int prefixLen = 0;
    CharSequence text = "";

    StringBuilder builder = new StringBuilder();
    if (!TextUtils.isEmpty(record.content)) {
      String prefix;
      if (isIncoming(record.direction)) {
        prefix = name + ":";
      } else {
        prefix = "我:";
      }
      prefixLen = prefix.length();
      builder.append(prefix);
      builder.append(record.content);
      // This trailing newline is appended and then removed below, so the returned text never ends
      // with one.
      builder.append("\n");
    }

    if (builder.length() > 0) {
      builder.setLength(builder.length() - 1);

      SpannableStringBuilder colorBuilder = new SpannableStringBuilder(builder);
      if (prefixLen > 0) {
        int startIdx = 0;
        int endIdx = startIdx + prefixLen;
        // Only the speaker prefix gets color -6710887; the content keeps the TextView's own color.
        ForegroundColorSpan span = new ForegroundColorSpan(-6710887);
        colorBuilder.setSpan(span, startIdx, endIdx,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      text = colorBuilder;
    }

    return text;
  }

  /**
   * Builds the email line. With no subject it returns plain "form "/"to " plus the name, with no
   * span. With a subject it colors the speaker prefix the same way buildContentText does.
   */
  private static CharSequence buildEmailSummary(String name,
      String direction, String subject) {
    CharSequence summary;
    if (TextUtils.isEmpty(subject)) {
      String actor;
      if (isIncoming(direction)) {
        actor = "form " + name;
      } else {
        actor = "to " + name;
      }
      summary = actor;
    } else {
      String actor;
      if (isIncoming(direction)) {
        actor = name + ":";
      } else {
        actor = "我:";
      }
      SpannableStringBuilder colorBuilder;
      colorBuilder = new SpannableStringBuilder(actor + subject);

      int startIdx = 0;
      int endIdx = startIdx + actor.length();
      ForegroundColorSpan span = new ForegroundColorSpan(-6710887);
      colorBuilder.setSpan(span, startIdx, endIdx,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      summary = colorBuilder;
    }
    return summary;
  }

  /**
   * Under a minute the value is shown in seconds; otherwise it is rounded to the nearest minute.
   * Example: 89 s gives (89+30)/60 = 1 minute, and 90 s gives 2 minutes.
   */
  private static String formatDuration(long seconds) {
    String res;
    if (seconds < 60) {
      res = String.format("%d秒", seconds);
    } else {
      res = String.format("%d分钟", (seconds + 30) / 60);
    }
    return res;
  }

  /**
   * Rows are recycled, so every branch below sets the visibility of the arrow, duration, content,
   * title and map row, the map row directly or through bindMap. A branch that skipped one would
   * show state left over from an earlier record.
   */
  private void bindItem(View view, InteractionRecord record, int position) {
    ImageView iv_timeline_logo = (ImageView) view
        .findViewById(R.id.timeline_item_logo_iv);
    ImageView iv_timeline_arrow = (ImageView) view
        .findViewById(R.id.timeline_item_arrow_iv);
    LinearLayout ll_timeline_map = (LinearLayout) view
        .findViewById(R.id.timeline_item_map_ll);
    ImageView iv_timeline_map = (ImageView) view
        .findViewById(R.id.timeline_item_map_iv);
    TextView tv_timeline_title = (TextView) view
        .findViewById(R.id.timeline_item_title_tv);
    TextView tv_timeline_duration = (TextView) view
        .findViewById(R.id.timeline_item_long_tv);
    TextView tv_timeline_content = (TextView) view
        .findViewById(R.id.timeline_item_content_tv);
    TextView tv_timeline_time = (TextView) view
        .findViewById(R.id.timeline_item_time_tv);
    TextView tv_timeline_halfline = (TextView) view
        .findViewById(R.id.timeline_item_halfline_tv);

    // The connecting half line is hidden only under the last row, ending the timeline there.
    if (position == items.length - 1) {
      tv_timeline_halfline.setVisibility(View.INVISIBLE);
    } else {
      tv_timeline_halfline.setVisibility(View.VISIBLE);
    }
    // mobiletime is in seconds, and Date needs milliseconds.
    tv_timeline_time.setText(custom_simpledateformat.format(new Date(
        record.mobiletime * 1000L)));

    switch (record.type) {
    case InteractionRecord.TYPE_FST: {
      iv_timeline_arrow.setVisibility(View.GONE);
      tv_timeline_duration.setVisibility(View.GONE);
      iv_timeline_logo.setImageResource(R.drawable.timeline_icon_first);
      if (TextUtils.isEmpty(record.content)) {
        tv_timeline_content.setVisibility(View.GONE);
      } else {
        tv_timeline_content.setVisibility(View.VISIBLE);
        tv_timeline_content.setText(record.content);
      }
      tv_timeline_title.setVisibility(View.GONE);
      // For this type bindMap alone decides whether the map row shows.
      bindMap(ll_timeline_map, iv_timeline_map, record.longitude,
          record.latitude);
      break;
    }
    case InteractionRecord.TYPE_CAL: {
      iv_timeline_arrow.setVisibility(View.VISIBLE);
      ll_timeline_map.setVisibility(View.GONE);
      tv_timeline_duration.setVisibility(View.VISIBLE);
      tv_timeline_duration.setText(formatDuration(record.duration));
      iv_timeline_logo.setImageResource(R.drawable.timeline_icon_call);

      if (TextUtils.isEmpty(record.content)) {
        tv_timeline_content.setVisibility(View.GONE);
      } else {
        tv_timeline_content.setVisibility(View.VISIBLE);
        tv_timeline_content.setText(record.content);
      }

      tv_timeline_title.setVisibility(View.VISIBLE);

      // The arrow glyph only distinguishes incoming calls from all others.
      String text = isIncoming(record.direction) ? "↘" : "↗";
      tv_timeline_title.setText(text);
      break;
    }
    case InteractionRecord.TYPE_SMS: {
      iv_timeline_arrow.setVisibility(View.GONE);
      ll_timeline_map.setVisibility(View.GONE);
      tv_timeline_duration.setVisibility(View.GONE);
      iv_timeline_logo.setImageResource(R.drawable.timeline_icon_sms);

      tv_timeline_content.setVisibility(View.GONE);
      tv_timeline_title.setVisibility(View.VISIBLE);

      CharSequence str = buildContentText(contactName, record);
      tv_timeline_title.setText(str);

      break;
    }
    case InteractionRecord.TYPE_EML: {
      iv_timeline_arrow.setVisibility(View.GONE);
      ll_timeline_map.setVisibility(View.GONE);
      tv_timeline_duration.setVisibility(View.GONE);
      iv_timeline_logo.setImageResource(R.drawable.timeline_icon_email);

      tv_timeline_content.setVisibility(View.GONE);
      tv_timeline_title.setVisibility(View.VISIBLE);

      CharSequence str = buildEmailSummary(contactName, record.direction,
          record.title);
      tv_timeline_title.setText(str);

      break;
    }
    case InteractionRecord.TYPE_MET: {
      iv_timeline_arrow.setVisibility(View.VISIBLE);
      tv_timeline_duration.setVisibility(View.GONE);
      iv_timeline_logo.setImageResource(R.drawable.timeline_icon_meet);
      if (TextUtils.isEmpty(record.address)) {
        tv_timeline_content.setVisibility(View.GONE);
      } else {
        tv_timeline_content.setVisibility(View.VISIBLE);
        tv_timeline_content.setText(record.address);
      }
      tv_timeline_title.setVisibility(View.VISIBLE);
      tv_timeline_title.setText(record.content);

      // The map shows only when getaddress is non-empty and equals address. Otherwise the row is
      // hidden even when coordinates exist.
      if (!TextUtils.isEmpty(record.getaddress)
          && record.getaddress.equals(record.address)) {
        bindMap(ll_timeline_map, iv_timeline_map, record.longitude,
            record.latitude);
      } else {
        ll_timeline_map.setVisibility(View.GONE);
      }
      break;
    }
    case InteractionRecord.TYPE_TXT: {
      iv_timeline_arrow.setVisibility(View.VISIBLE);
      ll_timeline_map.setVisibility(View.GONE);
      tv_timeline_duration.setVisibility(View.GONE);
      iv_timeline_logo.setImageResource(R.drawable.timeline_icon_note);
      tv_timeline_content.setVisibility(View.GONE);
      tv_timeline_title.setVisibility(View.VISIBLE);
      tv_timeline_title.setText(record.content);
      break;
    }
    case InteractionRecord.TYPE_RQT: {
      iv_timeline_arrow.setVisibility(View.GONE);
      ll_timeline_map.setVisibility(View.GONE);
      tv_timeline_duration.setVisibility(View.GONE);
      iv_timeline_logo.setImageResource(R.drawable.timeline_icon_first);
      tv_timeline_content.setVisibility(View.GONE);
      tv_timeline_title.setVisibility(View.VISIBLE);
      String text = "向" + contactName + "发送交换名片请求！";
      tv_timeline_title.setText(text);
      break;
    }
    case InteractionRecord.TYPE_AGR: {
      iv_timeline_arrow.setVisibility(View.GONE);
      ll_timeline_map.setVisibility(View.GONE);
      tv_timeline_duration.setVisibility(View.GONE);
      iv_timeline_logo.setImageResource(R.drawable.timeline_icon_first);

      tv_timeline_content.setVisibility(View.GONE);
      tv_timeline_title.setVisibility(View.VISIBLE);
      String text;
      if (isIncoming(record.direction)) {
        text = contactName + "和您交换了名片（成为好友）。";
      } else {
        text = "您和" + contactName + "交换了名片（成为好友）。";
      }
      tv_timeline_title.setText(text);
      break;
    }
    default: {
      iv_timeline_arrow.setVisibility(View.GONE);
      ll_timeline_map.setVisibility(View.GONE);
      tv_timeline_duration.setVisibility(View.GONE);
      // Unknown types clear the recycled logo and title so no earlier icon or text remains.
      iv_timeline_logo.setImageBitmap(null);
      tv_timeline_content.setVisibility(View.GONE);
      tv_timeline_title.setVisibility(View.VISIBLE);
      tv_timeline_title.setText("");
      break;
    }
    }
  }

  /**
   * Registers the view the first time it is seen with a null tag, then caps its height to
   * mapHeight. If displayMap returns true the row shows at once; otherwise it is hidden until the
   * DelayedVisibleRunnable is run.
   */
  private void bindMap(LinearLayout layout, ImageView iv_timeline_map,
      double longitude, double latitude) {
    if (iv_timeline_map.getTag() == null) {
      imageViews.add(iv_timeline_map);
    }
    iv_timeline_map.setMinimumHeight(mapHeight);
    iv_timeline_map.setMaxHeight(mapHeight);
    boolean visible = ImageHelper.displayMap(longitude, latitude,
        iv_timeline_map, contentWidth, mapHeight, new DelayedVisibleRunnable(
            this, layout));

    if (visible) {
      layout.setVisibility(View.VISIBLE);
    } else {
      layout.setVisibility(View.GONE);
    }
  }

  /**
   * Only the exact string "I" counts as incoming; null or any other value is treated as outgoing.
   */
  private static boolean isIncoming(String direction) {
    return "I".equals(direction);
  }

  /**
   * Returns null when no items are set or the position is out of range, so getItem is safe to call
   * with any index.
   */
  public InteractionRecord getRecord(int position) {
    InteractionRecord item;
    if (items == null || position < 0 || position >= items.length) {
      item = null;
    } else {
      item = items[position];
    }
    return item;
  }

  public void setContactName(String contactName) {
    this.contactName = contactName;
  }

  public void setItems(InteractionRecord[] items) {
    this.items = items;
  }

  public InteractionRecord[] getItems() {
    return items;
  }

  /**
   * Reloads every registered map view through ImageViewLoader, passing no callback.
   */
  @Override
  public void acquire() {
    for (Object o : imageViews) {
      ImageView iv = (ImageView) o;
      ImageViewLoader.loadInto(iv, (ViewCallback) null);
    }
  }

  /**
   * Clears the images of all registered map views; acquire loads them again.
   */
  @Override
  public void release() {
    for (Object o : imageViews) {
      ImageView iv = (ImageView) o;
      ImageViewLoader.clearImage(iv);
    }
  }

  @Override
  public void reset() {
  }

  @Override
  public int getCount() {
    return null != items ? items.length : 0;
  }

  @Override
  public Object getItem(int position) {
    return getRecord(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids change whenever setItems replaces the array.
    return position;
  }

  @Override
  public View getView(int position, View child, ViewGroup parent) {
    if (child == null) {
      Context context = parent.getContext();
      LayoutInflater inflater = LayoutInflater.from(context);
      child = inflater.inflate(R.layout.timeline_item, null);
    }

    if (null != items) {
      // There is no bounds check here; this relies on the list asking only for positions below
      // getCount.
      InteractionRecord record = items[position];
      bindItem(child, record, position);
    }

    return child;
  }

}
