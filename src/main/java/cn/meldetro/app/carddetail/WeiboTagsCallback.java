/*
 * Receives the tags result from CardWeiboController.loadWeibo and, under the same checks as the
 * shows callback (positive currentWid, non-null result, non-zero i), forwards it with its pair to
 * the controller's listener; nothing is drawn here.
 */
package cn.meldetro.app.carddetail;

import cn.meldetro.ctrl.weibo.CacheResultListener;
import cn.meldetro.ctrl.weibo2.SocialContact;

import gao.weibo.models.ModWeiboTags;

class WeiboTagsCallback implements CacheResultListener {
    final CardWeiboController owner;
    final SocialContact weiboItem;

    WeiboTagsCallback(CardWeiboController controller, SocialContact weiboitem) {
        owner = controller;
        weiboItem = weiboitem;
    }

    public void onTags(ModWeiboTags modweibotags, Exception exception, int i) {
        if (owner.currentWid > 0L && modweibotags != null && i != 0) {
            if (owner.listener != null)
                owner.listener.setWeiboTags(weiboItem, modweibotags);
        }

    }

    @Override
    public void onResult(Object obj, Exception exception, int i) {
        onTags((ModWeiboTags) obj, exception, i);
    }
}
