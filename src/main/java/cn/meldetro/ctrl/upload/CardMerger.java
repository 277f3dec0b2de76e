/*
 * Merges the uuid-sorted local list with a uuid-sorted server page in one DiffUtil pass, building
 * the new list and counting changes in flags[0]. Server-only cards are added and matched uuids
 * take the server copy. Local-only cards stay if fields is "200" and are otherwise dropped.
 */
package cn.meldetro.ctrl.upload;

import cn.meldetro.module.util.Sequence;
import cn.meldetro.uploadSdk.MkxCard;

import java.util.ArrayList;

class CardMerger implements Sequence {
    final CardManager manager;
    final MkxCard[] cards;
    final ArrayList<MkxCard> list;
    final int[] flags;
    
    CardMerger(CardManager manager, MkxCard[] cards, ArrayList<MkxCard> list, final int[] flags) {
        this.manager = manager;
        this.cards = cards;
        this.list = list;
        this.flags = flags;
    }

    /**
     * A dropped card adds a change and bumps manager.hiddenCount, which later appears as
     * noticeCount.
     */
    private void addHidden(MkxCard newcard) {
        if ("200".equals(newcard.fields)) {
            list.add(newcard);
        } else {
            flags[0] += 1;
            manager.hiddenCount++;
        }
    }

    private void addVisible(MkxCard newcard) {
        list.add(newcard);
        flags[0] += 1;
    }
    
    /**
     * An old "200" card always counts as a change, so any match with one triggers a refresh.
     */
    private void addPair(MkxCard oldcard, MkxCard newcard) {
        list.add(newcard);
        
        if ("200".equals(oldcard.fields)) {
            flags[0] += 1;
        } else if (oldcard.audit != newcard.audit) {
            flags[0] += 1;
        }
    }

    @Override
    public int getLength() {
        return manager.cards.length;
    }

    public MkxCard oldCardAt(int index) {
        return ((MkxCard[]) manager.cards.array)[index];
    }

    public MkxCard newCardAt(int index) {
        return cards[index];
    }

    @Override
    public Object getOldItem(int index) {
        return newCardAt(index);
    }

    @Override
    public int getTargetLength() {
        return cards.length;
    }

    @Override
    public Object getNewItem(int index) {
        return oldCardAt(index);
    }

    public int compareCards(MkxCard oldcard, MkxCard newcard) {
        int result = CardManager.uuidOrder.compare(oldcard, newcard);
        // A positive result means the old uuid sorts after the new one, so the new card has no
        // local match.
        if (result > 0) {
            addVisible(newcard);
        } else if (result < 0) {
            addHidden(oldcard);
        } else {
            addPair(oldcard, newcard);
        }
        return result;
    }

    @Override
    public int compareItems(Object o1, Object o2) {
        return compareCards((MkxCard) o1, (MkxCard) o2);
    }

    @Override
    public void setResult(int oldpos, int newpos) {
        // After one side runs out, the rest of each list, from oldpos and from newpos, is handled
        // as unmatched.
        for (int i = oldpos; i < manager.cards.length; i++) {
            addHidden(((MkxCard[]) manager.cards.array)[i]);
        }
        for (int i = newpos; i < cards.length; i++) {
            addVisible(cards[i]);
        }
    }

}
