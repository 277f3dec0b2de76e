/*
 * Keeps the local list of uploaded cards sorted by uuid and reconciles it with the server. Page
 * results merge through CardMerger, single-card events run as CardActionTask on the UI handler,
 * and deletes go either to the server or straight to the list. Changes end in refresh, which
 * recounts CardStats, saves the "200" cards and runs the one listener.
 */
package cn.meldetro.ctrl.upload;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.AvatarLoader;
import cn.meldetro.ctrl.pref.CardListHolder;
import cn.meldetro.ctrl.contact.ContactFilter;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.ctrl.sync.UploadServerProvider;
import cn.meldetro.module.util.DiffUtil;
import cn.meldetro.module.util.Sequence;
import cn.meldetro.module.util.ThreadUtil;
import cn.meldetro.uploadSdk.MkxBackCards;
import cn.meldetro.uploadSdk.MkxBackUpload;
import cn.meldetro.uploadSdk.MkxCard;
import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;
import gao.arrays.ObjectList;

import java.util.ArrayList;

public class CardManager implements MkxBackCards, MkxBackUpload, Runnable {
    static ElementComparator uuidOrder = new CardUuidComparator();
    private static ElementComparator timeOrder = new CardTimeComparator();

    /**
     * Only the first length slots are live, and readers cast array to MkxCard[], so it must keep
     * that type.
     */
    ObjectList cards = new ObjectList();
    private CardStats stats = new CardStats();
    /**
     * Counts non-"200" cards dropped by CardMerger; updateCounts publishes it as stats.noticeCount
     * and resets it when nothing is shown.
     */
    int hiddenCount;
    MCApplication app;
    private Runnable listener;

    // drops null cards and cards whose flag is set
    private static MkxCard[] removeNulls(MkxCard[] cards) {
        int count = 0;
        for (int i = 0; i < cards.length; i++) {
            MkxCard card = cards[i];
            if (card == null || card.flag != 0) {
                // Rejected slots are nulled in the caller's array itself before compacting; with
                // none rejected, the same array is returned.
                cards[i] = null;
                count++;
            }
        }
        if (count > 0) {
            MkxCard[] cards2 = new MkxCard[cards.length - count];
            int j = 0;
            for (MkxCard card : cards) {
                if (card != null) {
                    cards2[j++] = card;
                }
            }
            cards = cards2;
        }
        return cards;
    }

    private static void normalizeCards(ObjectList cards) {
        // Walking backwards keeps removeAt's shifting from skipping a slot.
        for (int i = cards.length - 1; i >= 0; i--) {
            if (((MkxCard[]) cards.array)[i] == null) {
                cards.removeAt(i);
            }
        }

        ObjectArrayAlgorithms.sortSubrange(cards.array, 0, cards.length, uuidOrder);
        // Subtracting the returned count leaves one card per uuid, as the binary searches need.
        cards.length -= ObjectArrayAlgorithms.removeDuplicatesRange(cards.array, 0, cards.length, uuidOrder);
        for (int i = 0; i < cards.length; i++) {
            MkxCard card = ((MkxCard[]) cards.array)[i];
            // Loaded "200" cards thus all count as hidden, never ok, until action 0 sets their
            // audit back to 1.
            if ("200".equals(card.fields) && card.audit <= 1) {
                card.audit = 2;
            }
        }
    }
    
    public CardManager(MCApplication app) {
        this.app = app;
        loadCards();
        normalizeCards(cards);
        updateCounts();

        UploadServerProvider.createServer(app).setUploadListener(this);
        new HttpRefreshListener(this);
    }
    
    void setNearlistShown(boolean value) {
        // Saves settings only on a real change, so repeated refreshes do not write each time.
        if (value != (app.settingsHolder.nearlist_is_show != 0)) {
            app.settingsHolder.nearlist_is_show = value ? 1 : 0;
            ObjectStore.save(app, app.settingsHolder);
        }
    }
    
    int indexOfUuid(String carduuid) {
        // The probe carries only the uuid, which is all uuidOrder reads; a negative result means
        // absent and encodes the insertion point.
        MkxCard find = new MkxCard();
        find.carduuid = carduuid;
        return ObjectArrayAlgorithms.binarySearchRange(cards.array, find, 0, cards.length, uuidOrder);
    }

    final void refresh() {
        // Counts are updated first, so a listener reading getStats sees the new values.
        updateCounts();
        saveCards();
        if (listener != null) {
            listener.run();
        }
    }
    
    /**
     * A "200" card with audit up to 1 is ok and one above 1 is hidden; any other card with audit
     * up to 1 is waiting and above 1 is failed. Example: fields "100" with audit 3 counts as
     * failed.
     */
    private void updateCounts() {
        stats.okCount = 0;
        stats.hiddenCount = 0;
        stats.waitCount = 0;
        stats.failCount = 0;
        
        for (int i = 0; i < cards.length; i++) {
            MkxCard card = ((MkxCard[]) cards.array)[i];
            if ("200".equals(card.fields)) {
                if (card.audit <= 1) {
                    stats.okCount++;
                } else {
                    stats.hiddenCount++;
                }
            } else {
                if (card.audit <= 1) {
                    stats.waitCount++;
                } else {
                    stats.failCount++;
                }
            }
        }
    
        int shownCount = stats.okCount + stats.waitCount;
        
        if (shownCount == 0) {
            this.hiddenCount = 0;
        } else {
            stats.noticeCount = this.hiddenCount;
        }

        // Shown cards only turn the near list on; hideIfEmpty turns it off.
        if (shownCount > 0) {
            setNearlistShown(true);
        }
    }

    private ContactFilter filter = new CardFilter(this);

    /**
     * Candidates get fields "100" and audit 1 but live only in the returned array, never in cards,
     * so saving and counting ignore them.
     */
    private MkxCard[] loadCandidates() {
        ArrayList<ContactSummary> list = app.startupHolder.loadFilteredContacts(2, 10, filter);
        MkxCard[] result = new MkxCard[list.size()];
        for (int i = 0; i < result.length; i++) {
            ContactSummary temp = list.get(i);
            MkxCard card = new MkxCard();
            card.carduuid = temp.udatauuid;
            card.name = temp.name;
            card.cname = temp.cname;

            card.logo = AvatarLoader.resolveAvatar(app, temp.udatauuid, temp.pic, temp.urlpic, temp.link);
            card.fields = "100";
            card.audit = 1;
            result[i] = card;
        }
        return result;
    }
    
    private void loadCards() {
        CardListHolder holder = (CardListHolder) ObjectStore.load(app, CardListHolder.class);
        if (holder != null && holder.cards != null) {
            cards.array = holder.cards;
            cards.length = ((MkxCard[]) cards.array).length;
        } else {
            cards.array = new MkxCard[10];
            cards.length = 0;
        }
    }
    
    final void saveCards() {
        // Stores only non-null "200" cards in an exact-size array. Example: with four live cards,
        // three of them "200", three are stored and the fourth stays in memory only.
        MkxCard[] temp = new MkxCard[cards.length];
        int count = 0;
        for (int i = 0; i < cards.length; i++) {
            MkxCard card = ((MkxCard[]) cards.array)[i];
            if (card != null && "200".equals(card.fields)) {
                temp[count++] = card;
            }
        }
        CardListHolder holder = new CardListHolder();
        holder.cards = new MkxCard[count];
        System.arraycopy(temp, 0, holder.cards, 0, count);
        ObjectStore.save(app, holder);
    }

    public MkxCard findCard(String carduuid) {
        MkxCard find = new MkxCard();
        find.carduuid = carduuid;
        int index = ObjectArrayAlgorithms.binarySearchRange(cards.array, find, 0, cards.length, uuidOrder);
        return index >= 0 ? ((MkxCard[]) cards.array)[index] : null;
    }
    
    public void deleteCard(MCBaseActivity activity, String carduuid) {
        // A non-"200" card is deleted on the server first and removed locally only in the
        // callback, while a "200" card is removed at once. Unknown uuids are ignored.
        int index = indexOfUuid(carduuid);
        if (index >= 0) {
            MkxCard card = ((MkxCard[]) cards.array)[index];
            if (!"200".equals(card.fields)) {
                if (activity != null) {
                    activity.mumShow("提示", "正在请求网络...", null);
                }
                String[] carduuids = new String[] { carduuid };
                UploadServerProvider.createServer(app).deleteDataWithUUID(carduuids, new DeleteCallback(this, activity, carduuid));
            } else {
                cards.removeAt(index);
                refresh();
            }
        }
    }

    public void setListener(Runnable listener) {
        // Runs the new listener at once to show the current state, then starts sync and login with
        // this manager as callback.
        this.listener = listener;
        if (this.listener != null) {
            this.listener.run();
        }

        app.syncService.start(this);
        app.loginService.start(this);
    }

    public MkxCard[][] getCardGroups() {
        // With no stored cards only one group is returned, so callers must check the outer length.
        MkxCard[] left = loadCandidates();
        MkxCard[] right = (MkxCard[]) cards.toArray();
        ObjectArrayAlgorithms.sort(right, timeOrder);
        return right.length > 0 ? new MkxCard[][] { right, left } : new MkxCard[][] { left };
    }

    public CardStats getStats() {
        return stats;
    }

    public void removeListener(Runnable listener) {
        if (this.listener == listener) {
            this.listener = null;
            app.syncService.removeCallback(this);
            app.loginService.stop(this);
        }
    }

    public void hideIfEmpty() {
        int shownCount = stats.okCount + stats.waitCount;
        if (shownCount == 0) {
            setNearlistShown(false);
        }
    }
    
    @Override
    public void onBack(int status, String msg, String carduuid, int nfctype) {
        if (nfctype == 0) {
            app.membershipService.finishTaskSix();
        }
        // nfctype doubles as CardActionTask's action, and the card change is applied later on the
        // UI handler.
        ThreadUtil.runOnHandler(app.uiHandler, new CardActionTask(this, carduuid, nfctype));
    }

    @Override
    public void onBack(int status, String msg, MkxCard[] pageuuids) {
        if (status != 0) {
            return;
        }
        
        MkxCard[] cards = pageuuids != null ? pageuuids : new MkxCard[0];
        cards = removeNulls(cards);
        // With both lists in uuidOrder, CardMerger can walk them in step.
        ObjectArrayAlgorithms.sort(cards, uuidOrder);

        // When the change count stays zero, the list is not replaced, saved or announced.
        final int[] flags = new int[1];
        ArrayList<MkxCard> list = new ArrayList<MkxCard>();
        Sequence merge = new CardMerger(this, cards, list, flags);
        DiffUtil.diff(merge);

        if (flags[0] > 0) {
            this.cards.clear();
            for (MkxCard card : list) {
                this.cards.add(card);
            }
            refresh();
        }

    }

    @Override
    public void run() {
        if (listener != null) {
            listener.run();
        }
    }
    

}
