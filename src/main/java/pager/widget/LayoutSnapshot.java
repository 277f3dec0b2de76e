/*
 * Declares an empty package-private type with no fields or methods.
 */
package pager.widget;

class LayoutSnapshot {
}
