/*
 * Checked exception that can carry a status code besides the usual message and cause; the code
 * stays -1 unless a constructor taking it or setStatusCode supplies one.
 */
package gao.weibo.exception;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 475022994858770424L;
	
	private int statusCode = -1;

	public WeiboException() {
		super();
	}

	/**
	 * Sets only the code; message and cause stay null.
	 */
	public WeiboException(int statuCode) {
		super();
		this.statusCode = statuCode;
	}

	public WeiboException(Exception cause) {
		super(cause);
	}

	public WeiboException(String msg) {
		super(msg);
	}

	public WeiboException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public WeiboException(String msg, Exception cause) {
		super(msg, cause);
	}

	public WeiboException(String msg, Exception cause, int statusCode) {
		super(msg, cause);
		this.statusCode = statusCode;
	}

	public WeiboException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public WeiboException(Throwable cause) {
		super(cause);
	}

	public int getStatusCode() {
		return this.statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
