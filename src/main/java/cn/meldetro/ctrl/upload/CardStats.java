/*
 * Counters filled by CardManager.updateCounts and shared by reference through getStats.
 */
package cn.meldetro.ctrl.upload;

public class CardStats {
    public int okCount;
    public int waitCount;
    public int failCount;
    public int hiddenCount;
    public int noticeCount;
}
