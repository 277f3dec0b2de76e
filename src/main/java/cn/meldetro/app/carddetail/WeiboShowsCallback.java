/*
 * Receives the shows result requested by CardWeiboController.loadWeibo. It acts only when the
 * controller's currentWid is positive, the result is non-null and i is non-zero. It then calls
 * showWeibo and, if a listener is set, forwards the result with its pair to that listener. The
 * exception argument is not read.
 */
package cn.meldetro.app.carddetail;

import cn.meldetro.ctrl.weibo.CacheResultListener;
import cn.meldetro.ctrl.weibo2.SocialContact;

import gao.weibo.models.ModWeiboShows;

class WeiboShowsCallback
    implements CacheResultListener
{

    final CardWeiboController owner;
    final SocialContact weiboItem;

    WeiboShowsCallback(CardWeiboController cardweibocontroller, SocialContact weiboitem)
    {
        owner = cardweibocontroller;
        weiboItem = weiboitem;
    }

    public void onShows(ModWeiboShows modweiboshows, Exception exception, int i)
    {
        if(owner.currentWid > 0L && modweiboshows != null && i != 0)
        {
            owner.showWeibo(weiboItem, modweiboshows);
            if(owner.listener != null)
                owner.listener.setWeiboShows(weiboItem, modweiboshows);
        }
    }

    @Override
    public void onResult(Object obj, Exception exception, int i)
    {
        onShows((ModWeiboShows)obj, exception, i);
    }
}
