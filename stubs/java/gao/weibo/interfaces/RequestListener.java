/* Stand-in for the Weibo SDK's RequestListener. */
package gao.weibo.interfaces;

import java.io.IOException;

import gao.weibo.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
