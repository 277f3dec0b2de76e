/*
 * Holds one analytics event's category, action and label, and toString gives a readable one-line
 * form of them.
 */
package cn.meldetro.ctrl.analytics;

class AnalyticsEvent {
    public String category;
    public String action;
    public String label;

    public AnalyticsEvent(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }

    @Override
    public String toString() {
        return "category:" + category + "; action:" + action + "; label:" + label;
    }
}
