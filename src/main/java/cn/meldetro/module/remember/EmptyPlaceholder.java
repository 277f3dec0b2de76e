/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.meldetro.module.remember;

class EmptyPlaceholder {
}
