/*
 * Groups the home screen's notification cards around one shared NotificationList and forwards
 * lifecycle calls to them as a single stack element. The constructor builds the list and three
 * cards in a fixed order, then registers the group with the activity. acquire, release and reset
 * act on the list first, then on each card in insertion order.
 */
package cn.meldetro.app.notification;

import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.module.app.StackElement;

import java.util.ArrayList;
import java.util.Iterator;

public class HomeCardGroup implements StackElement {

    private ArrayList cards = new ArrayList();
    private NotificationList manager;

    public HomeCardGroup(ActivityMain activity) {
        manager = new NotificationList(activity);

        cards.add(new ReminderLoader(activity, manager));
        cards.add(new ProcessingNotification(activity, manager));
        cards.add(new RelationScoreCard(activity, manager));

        activity.addStackElement(this);
    }

    public void initCards() {

        AbstractNotification card;
        // The update clause runs after each loop body, so each card is refreshed right after it is
        // fetched. Every entry must be an AbstractNotification, or the cast throws
        // ClassCastException.
        for (Iterator it = cards.iterator(); it.hasNext(); card.refresh()) {
            card = (AbstractNotification) it.next();
        }
    }

    @Override
    public void acquire() {
        manager.acquire();

        AbstractNotification card;
        for (Iterator it = cards.iterator(); it.hasNext(); card.acquire()) {
            card = (AbstractNotification) it.next();
        }
    }

    @Override
    public void release() {
        manager.release();

        AbstractNotification card;
        for (Iterator it = cards.iterator(); it.hasNext(); card.release()) {
            card = (AbstractNotification) it.next();
        }
    }

    @Override
    public void reset() {
        manager.reset();

        AbstractNotification card;
        for (Iterator it = cards.iterator(); it.hasNext(); card.reset()) {
            card = (AbstractNotification) it.next();
        }
    }
}
