/*
 * Contract for receiving one untyped result object from whatever produces it.
 */
package cn.meldetro.module.c;

public interface ResultCallback {

	void onResult2(Object object);
}
