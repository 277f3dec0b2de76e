package cn.meldetro.module.util;

/**
 * Receives whether an operation succeeded.
 */
public interface ResultCallback {

    void onResult(boolean success);
}
