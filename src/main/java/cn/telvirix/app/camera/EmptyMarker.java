/*
 * Declares an empty public class with no members or behavior.
 */
package cn.telvirix.app.camera;

public class EmptyMarker {
}
