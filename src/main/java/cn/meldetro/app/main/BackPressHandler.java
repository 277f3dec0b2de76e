package cn.meldetro.app.main;

/**
 * The normal back handling of the home screen: leaves it.
 */
class BackPressHandler {

    BackPressHandler(ActivityMain activity) {
        activity.finish();
    }
}
