/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.meldetro.app.getui;

class GetuiHolder {
}
