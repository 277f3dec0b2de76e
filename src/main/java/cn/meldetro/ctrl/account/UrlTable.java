/*
 * Maps integer request keys to endpoint addresses in a SparseArray that is filled once in the
 * constructor.
 */
package cn.meldetro.ctrl.account;

import android.util.SparseArray;

public class UrlTable extends SparseArray {
    public UrlTable() {
		// Keys 1 to 19 point to scripts on one service host, except key 12, which uses a separate
		// push host.
		append(1, "http://mob5.service.example/" + "login/index.php"); //登录
		append(2, "http://mob5.service.example/" + "register/index.php");
		append(3, "http://mob5.service.example/" + "password/index.php");
		append(4, "http://mob5.service.example/" + "privacy/index.php");
		append(5, "http://mob5.service.example/" + "profile/index.php"); //个人信息
		append(6, "http://mob5.service.example/" + "share/index.php");
		append(7, "http://mob5.service.example/" + "unlockfunction/index.php");
		append(8, "http://mob5.service.example/" + "count/index.php");
		append(9, "http://mob5.service.example/" + "ad/index.php");
		append(10, "http://mob5.service.example/" + "map/index.php");
		append(11, "http://mob5.service.example/" + "company/index.php");
        append(12, "http://push.api.service.example/" + "index.php");
        append(13, "http://mob5.service.example/"+ "data/index.php");
        append(14, "http://mob5.service.example/" + "remind/index.php");
        append(15, "http://mob5.service.example/" + "timeline/index.php");
        append(16, "http://mob5.service.example/" + "contacts/index.php");
        append(17, "http://mob5.service.example/" + "weibo/index.php"); //微博关联
        append(18, "http://mob5.service.example/" + "sync/index.php");
        append(19, "http://mob5.service.example/" + "score/index.php");


        // Keys 50 to 55 point to other hosts. Key 52 has no entry, so a lookup for it yields null.
        // All keys go in ascending order, which SparseArray.append handles by adding at the end.
        append(50, "http://sdk.service.example/" + "index.php");
        append(51, "http://upload.sdk.service.example/" + "index.php");
        append(53, "http://show.service.example/" + "index.php");
        append(54, "http://upload.sdk.service.example/" + "ping.php");
        append(55, "http://gd.upload.sdk.service.example/" + "index.php");
    }
}
