/*
 * Receives a coordinate pair, which LocationRequester passes on to its own listener unchanged.
 */
package cn.meldetro.module.d;

public interface LocationListener {

	void onLocation(double latitude, double longitude);
}
