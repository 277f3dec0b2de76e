/*
 * Throwable carrying a message plus the error code and failing URL from a page load error,
 * readable only within this package.
 */
package gao.weibo.exception;

public class WeiboDialogError extends Throwable {

	private static final long serialVersionUID = 1L;
	
	private int mErrorCode;
	
	private String mFailingUrl;

	public WeiboDialogError(String message, int errorCode, String failingUrl) {
		super(message);
		mErrorCode = errorCode;
		mFailingUrl = failingUrl;
	}
	
	int getErrorCode() {
		return mErrorCode;
	}
	
	String getFailingUrl() {
		return mFailingUrl;
	}
}
