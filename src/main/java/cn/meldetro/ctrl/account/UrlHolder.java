/*
 * Shares one UrlTable instance with every implementer.
 */
package cn.meldetro.ctrl.account;

public interface UrlHolder {
	public static final UrlTable urls = new UrlTable();
}
