/*
 * Inherits all behavior from ActivityGetuiBase; type 2 and 3 notifications open it.
 */
package cn.meldetro.app.getui;

public class ActivityGetuiSelfTask extends ActivityGetuiBase {
}
