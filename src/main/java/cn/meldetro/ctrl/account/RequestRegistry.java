/*
 * Keeps one RequestState per request id in a SparseArray. Entries are cleared by storing null
 * rather than being deleted, so getState returns null whenever no request with that id is running.
 * Cancelling sets the shared flag to 1 before clearing the slot, so the running request can see
 * the cancel through its own reference.
 */
package cn.meldetro.ctrl.account;

import android.util.SparseArray;

public class RequestRegistry {

    SparseArray<RequestState> states = new SparseArray<RequestState>();

    public RequestState getState(int requestId) {
        return states.get(requestId);
    }

    public void cancelAll() {
        RequestState state;
        for (int i = 0; i < states.size(); i++) {
            state = states.valueAt(i);
            if (state != null) {
                state.state = 1;
                states.setValueAt(i, null);
            }
        }
    }

    /**
     * Returns the existing state when one is registered, so two callers can share one object.
     */
    public RequestState obtainState(int requestId) {
        RequestState state = states.get(requestId);
        if (state == null) {
            state = new RequestState();
            states.put(requestId, state);
        }
        return state;
    }

    public void removeState(int requestId) {
        states.put(requestId, null);
    }

    public void cancelState(int requestId) {
        RequestState state = states.get(requestId);
        if (state != null) {
            state.state = 1;
            states.put(requestId, null);
        }
    }
}
