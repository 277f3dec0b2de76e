/* Stand-in for the Weibo wrapper's WeiboKeyWords (no member is used). */
package gao.weibo.interfaces;

public interface WeiboKeyWords {
}
