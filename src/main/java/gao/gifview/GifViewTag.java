/*
 * Declares an empty package-private class with no members.
 */
package gao.gifview;

class GifViewTag {
}
