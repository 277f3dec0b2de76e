package cn.meldetro.module.update;

/**
 * Told when watched data has been updated.
 */
public interface UpdateListener {

    void onUpdate(Object value);
}
