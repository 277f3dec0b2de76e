package cn.meldetro.app.getui;

import android.content.Intent;

class NotificationSpec {
    int id;
    Intent intent;
    int icon;
    String ticker;
    int flags;
    int defaults;
    int number;
    String title;
    String text;
}
