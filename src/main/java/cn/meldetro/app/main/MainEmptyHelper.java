/*
 * Declares a package-private class with no members, so it holds no state and no behaviour.
 */
package cn.meldetro.app.main;

class MainEmptyHelper {
}
