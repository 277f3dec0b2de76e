/*
 * Empty public class with no fields or methods.
 */
package gao.autolinefeed;

public class LinefeedPlaceholder {

}
