/*
 * Applies one server card event, keyed by uuid, on the UI handler: action 0 adds a "200" card or
 * returns a hidden one to shown, 1 strips the "200" status from a present card, and 2 adds a card
 * as hidden or hides a shown one. Each branch that changes something ends in manager.refresh.
 */
package cn.meldetro.ctrl.upload;

import cn.meldetro.uploadSdk.MkxCard;
import gao.arrays.ObjectArrayAlgorithms;

class CardActionTask implements Runnable {
    final CardManager manager;
    final String uuid;
    final int action;
    
    CardActionTask(CardManager manager, String uuid, int action) {
        this.manager = manager;
        this.uuid = uuid;
        this.action = action;
    }
    

    @Override
    public void run() {

        int index = manager.indexOfUuid(uuid);
        switch (action) {
        case 0:
            if (index < 0) { // add card
                MkxCard card = new MkxCard();
                card.carduuid = uuid;
                card.fields = "200";
                card.createtime = manager.app.fileHolder.elapsedSeconds();

                // The negative search result is decoded into an insertion index, which keeps cards
                // sorted by uuid for later binary searches.
                index = ObjectArrayAlgorithms.decodeIndex(index);
                manager.cards.insert(index, card);
                manager.refresh();

            } else { // existing card
                MkxCard card = ((MkxCard[]) manager.cards.array)[index];
                // Only a "200" card counted as hidden is changed, and it returns to audit 1 with a
                // fresh timestamp.
                if (!"200".equals(card.fields) || card.audit <= 1) {
                    break;
                }
                card.audit = 1;
                card.createtime = manager.app.fileHolder.elapsedSeconds();
                manager.refresh();
            }
            break;
        case 1:
            if (index >= 0) {
                MkxCard card = ((MkxCard[]) manager.cards.array)[index];
                if ("200".equals(card.fields)) {
                    // Empty fields moves the card into the waiting or failed count and out of
                    // storage.
                    card.fields = "";
                    manager.refresh();
                }
            }
            break;
        case 2:
            if (index < 0) { // add new
                MkxCard card = new MkxCard();
                card.carduuid = uuid;
                card.fields = "200";
                card.createtime = manager.app.fileHolder.elapsedSeconds();
                card.audit = 2;
                index = ObjectArrayAlgorithms.decodeIndex(index);
                manager.cards.insert(index, card);
                // A new hidden card also forces the near list on, which updateCounts would not do
                // for hidden cards alone.
                manager.setNearlistShown(true);
                manager.refresh();
            } else { // existing card
                MkxCard card = ((MkxCard[]) manager.cards.array)[index];
                if (!"200".equals(card.fields) || card.audit > 1) {
                    break;
                }
                card.audit = 2;
                manager.refresh();
            }
            break;
        }

    }
    
}
