/*
 * Inherits all behavior from ActivityGetuiBase; type 1 notifications open it.
 */
package cn.meldetro.app.getui;

public class ActivityGetuiNewTask extends ActivityGetuiBase {
}
