/*
 * Runs tasks on the caller's thread under per-slot locks. execute picks the least busy slot and
 * holds its lock while running. executeInOrder takes a sequence lock, then every slot lock in
 * index order, so it waits out running slot tasks and holds off new ones.
 */
package gao.pool;

public class SlotExecutor {
    private int[] valLocks;
    private int[][] exeLocks;
    private int[] seqLock;

    public SlotExecutor(int slotCount) {
        slotCount = Math.max(1, slotCount);
        valLocks = new int[slotCount];
        exeLocks = new int[slotCount][];
        seqLock = new int[0];
        for (int i = 0; i < slotCount; i++) {
            exeLocks[i] = new int[0];
        }
    }

    /**
     * Ties go to the lowest index; the chosen slot's count is raised before returning.
     */
    private int getSlot() {
        synchronized (valLocks) {
            int min = 0;
            for (int i = 1; i < valLocks.length; i++) {
                if (valLocks[i] < valLocks[min]) {
                    min = i;
                }
            }
            valLocks[min]++;
            return min;
        }
    }

    private void removeSlot(int index) {
        synchronized (valLocks) {
            valLocks[index]--;
        }
    }

    /**
     * Recursion nests the locks from index up to the last slot before running.
     */
    private void runNext(int index, Runnable e) {
        int next = index + 1;
        synchronized (exeLocks[index]) {
            if (next < exeLocks.length) {
                runNext(next, e);
            } else {
                e.run();
            }
        }
    }

    public void execute(Runnable e) {
        int slot = getSlot();
        synchronized (exeLocks[slot]) {
            e.run();
        }
        removeSlot(slot);
    }

    public void executeInOrder(Runnable e) {
        synchronized (seqLock) {
            runNext(0, e);
        }
    }
}
