/*
 * Date helpers for cached Weibo data: day counting over timestamps in seconds, reformatting API
 * date strings, and showing a toast through the UI handler.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.module.util.ThreadUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils
{
  private static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
  
  public static long daysBetween(long paramLong1, long paramLong2)
  {
    // Whole-day difference; WeiboSession treats a result of 0 as "cached today".
    return daysSinceEpoch(paramLong1) - daysSinceEpoch(paramLong2);
  }
  
  public static String formatDate(String paramString)
  {
    // Stays empty when the text does not match the pattern.
    String str = "";
    try
    {
      Date localDate = dateFormat.parse(paramString);
      str = CommonUtil.getPrettyTime().format(localDate);
    }
    catch (ParseException localParseException) {}
    return str;
  }
  
  public static long daysSinceEpoch(long paramLong)
  {
    // Adds 18000 seconds before dividing by 86400, so 68400 falls on day 1 and 68399 on day 0.
    return (paramLong + 5L * 60L * 60L) / (60L * 60L * 24L);
  }
  
  static void showToast(MCApplication paramMCApplication, Object paramObject)
  {
    ThreadUtil.runOnHandler(paramMCApplication.uiHandler, new ToastRunnable(paramMCApplication, paramObject));
  }
}
