/*
 * Plain holder pairing a view's width and height with a movie's.
 */
package gao.gifview;

class FrameSize {

	int viewWidth;

	int viewHeight;

	int movieWidth;

	int movieHeight;
}
