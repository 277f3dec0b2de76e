/*
 * Receives the ping outcome: its speed class and either a server error message or null.
 */
package cn.telvirix.app.camera;

public interface ShotResultCallback {
    void onShotResult(PingSpeed pingSpeed, String result);
}
