package cn.meldetro.app.nearlist;

import cn.meldetro.uploadSdk.MkxCard;

/**
 * 检索后的结果数据
 */
public class CardGroup {

    // 检索条件字符串数组
    public String[] keys;
    // 对应每个条件检索到的名片
    public MkxCard[][] cards;

    /**
     * 构造对象
     * @param keys 检索条件字符串数组
     * @param cards 对应每个条件检索到的名片
     */
    public CardGroup(String[] keys, MkxCard[][] cards) {
        // When either array is null or their lengths differ, both fields stay null.
        if (keys != null && cards != null && keys.length == cards.length) {
            this.keys = keys;
            this.cards = cards;
        }
    }
}
