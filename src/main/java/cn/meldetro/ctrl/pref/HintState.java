/*
 * Records, for each hint, whether it is done, as an int that starts at NO and is meant to hold YES
 * or NO.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class HintState implements KeepClass {
    /**
     * The fields are plain ints, and these two constants are the only values given names.
     */
    public static final int YES = 1;
    public static final int NO = 0;

    /** 首次运行时视频是否已播放完毕 */
    public int videoIsOver = NO;
    /** “换卡”的提示是否已做完 */
    public int hintChangeCard = NO;
    /** “注册”的提示是否已做完 */
    public int hintRegister = NO;
    /** “自己”的提示是否已做完 */
    public int hintSelf = NO;
    /** 拍照的提示是否已做完 */
    public int hintTakePicture = NO;
    /** “加记录”的提示是否已做完 */
    public int hintAddTimeline = NO;
}
