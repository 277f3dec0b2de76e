/*
 * Gathers the device's screen width and height, start-page ad settings, and upgrade details such
 * as version, URL, intro, prompt type and display name. Each field starts at zero or an empty
 * string.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class UpdateConfig implements KeepClass {
    /** 移动设备的屏幕宽度 */
    public int m_mobile_width = 0;
    /** 移动设备的屏幕高度 */
    public int m_mobile_height = 0;
    /**
     * Has no doc comment and starts at 0, like the width and height fields above.
     */
    public int m_mobile_sysheight = 0;
    
    /** 开始广告页面的id值 */
    public String m_ad_adno = "";
    /** 开始广告页面的停留时间 */
    public Integer m_ad_duration = 0;
    
    /** 升级的版本 */
    public long m_ud_version = 0L;
    /** 升级的URL地址 */
    public String m_ud_url = "";
    /** 升级版本的说明 */
    public String m_ud_intro = "";
    /** 升级提示类型 */
    public int m_ud_type = 0;
    
    /** 升级目标版本号显示字符串； */ 
    public String m_ud_vername = "";
}
