/*
 * Owns the contact list on the main screen. It loads contacts, groups them into lettered sections,
 * and connects the list view, the letter index bar, the scroll hint and the notification panel
 * that slides with the list. The adapter, avatar provider and listeners all read groupedData
 * through this object; reloadCards replaces it and then resets image loading and refreshes the
 * list. One scroll dispatcher fans every list scroll event out to the image loader, the
 * notification slider and the letter hint.
 */
package cn.meldetro.app.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.f.MenuPresenter;
import cn.meldetro.people.R;

import gao.imageloader.ImageScrollManager;
import pager.widget.SectionPosition;
import pager.widget.TitleListView;
import gao.widget2.LetterSearchView;

import java.util.ArrayList;
import java.util.Iterator;

public class CardListController
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Entries of the letter index bar: index 0 is the blank top entry, 1 to 26 are A to Z and 27
     * is #. LetterSelectionHandler relies on this order.
     */
    private static final String[] sectionLetters = new String[] {
      " ", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
      "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };

    MCBaseActivity activity;
    RelativeLayout notificationLayout;
    TitleListView listView;
    private LetterSearchView letterIndexView;
    TextView indexHintView;

    ImageScrollManager imageLoader;
    private CardAvatarProvider avatarProvider;
    private LetterSelectionHandler letterSelector;
    NotificationScrollListener notificationScroller;
    private LetterIndexScrollListener letterScrollListener;
    private HeaderFooterViews headerFooterViews;
    private ScrollListenerDispatcher scrollDispatcher;
    private CardListAdapter adapter;
    CardGroups groupedData;

    public CardListController(MCBaseActivity activity) {
        this.activity = activity;

        this.listView = (TitleListView)activity.findViewById(R.id.main_list_cards_tlv);
        this.notificationLayout = (RelativeLayout)activity.findViewById(R.id.main_list_notification_rl);
        this.letterIndexView = (LetterSearchView)activity.findViewById(R.id.main_list_index_lsv);
        this.indexHintView = (TextView)activity.findViewById(R.id.main_list_index_tv);

        this.adapter = new CardListAdapter(this);
        this.avatarProvider = new CardAvatarProvider(this);
        this.letterSelector = new LetterSelectionHandler(this);
        this.notificationScroller = new NotificationScrollListener(this);
        this.letterScrollListener = new LetterIndexScrollListener(this);
        this.headerFooterViews = new HeaderFooterViews(this);
        this.scrollDispatcher = new ScrollListenerDispatcher();

        // Images are requested from the avatar provider by flat list position.
        this.imageLoader = new ImageScrollManager(this.avatarProvider, 0);

        letterIndexView.setLetters(sectionLetters);

        // The header sits at list position 0, which the notification slider and the letter jump
        // count on when they offset positions.
        listView.addHeaderView(headerFooterViews.headerView);
        listView.addFooterView(headerFooterViews.footerView);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(scrollDispatcher);

        // The list takes a single scroll listener, so the dispatcher forwards each event to these
        // three.
        scrollDispatcher.addListener(imageLoader);
        scrollDispatcher.addListener(notificationScroller);
        scrollDispatcher.addListener(letterScrollListener);
        letterIndexView.setOnLetterSelectedListener(letterSelector);

        // Loading here fills groupedData as soon as the controller exists.
        reloadCards();
    }

    /**
     * Splits contacts into sections by runs of equal sort char. Example: sort chars A, A, B, `
     * give titles A, B and # with groups of 2, 1 and 1, because the backtick is displayed as #.
     * Equal chars that are not adjacent would produce two sections.
     */
    private static CardGroups groupCardsByLetter(ArrayList cards) {
        ArrayList letterHeads = new ArrayList();
        ArrayList letterGroupList = new ArrayList();
        ArrayList currentGroup = null;
        int lastLetter = 0;

        // cards arrive sorted, so a new sort char starts a new section
        Iterator iter = cards.iterator();
        while (iter.hasNext()) {
            ContactSummary card = (ContactSummary)iter.next();
            if (lastLetter != card._search.sortChar) {
                lastLetter = card._search.sortChar;
                currentGroup = new ArrayList();

                char c = (char)card._search.sortChar;
                letterHeads.add(String.valueOf(c == '`' ? '#' : c));
                letterGroupList.add(currentGroup);
            }

            currentGroup.add(card);
        }

        int size = letterGroupList.size();
        ContactSummary[][] letterGoroups = new ContactSummary[size][];

        for (int i = 0; i < size; ++i) {
            currentGroup = (ArrayList)letterGroupList.get(i);
            letterGoroups[i] = (ContactSummary[])currentGroup.toArray(new ContactSummary[currentGroup.size()]);
        }

        String[] sorted = (String[])letterHeads.toArray(new String[letterHeads.size()]);
        return new CardGroups(sorted, letterGoroups);
    }

    /**
     * Maps a flat row index to its card; returns null for title rows, for an out-of-range index
     * and while no grouped data exists.
     */
    ContactSummary cardAt(int index) {
        CardGroups data = this.groupedData;
        SectionPosition pos;

        if (data == null ||
                data.flatPositions == null ||
                index < 0 ||
                index >= data.flatPositions.length ||
                (pos = data.flatPositions[index]).item <= -1) {

            return null;

        } else {
            return data.cardsByLetter[pos.section][pos.item];
        }
    }

    public void scrollToTop() {
        listView.setSelectionFromTop(0, 0);
    }

    public void reloadCards() {
        // The footer shows a total such as "共12位联系人" (12 contacts), or turns invisible, keeping
        // its space, when there are no contacts.
        ArrayList cards = activity.mcApp.startupHolder.loadContacts(1);
        if (cards.isEmpty()) {
            headerFooterViews.footerText.setText("");
            headerFooterViews.footerView.setVisibility(View.INVISIBLE);

        } else {
            headerFooterViews.footerText.setText("共" + cards.size() + "位联系人");
            headerFooterViews.footerView.setVisibility(View.VISIBLE);
        }

        groupedData = groupCardsByLetter(cards);
        // Images are tied to flat positions, so loader state from the previous grouping is cleared
        // before the adapter is told the rows changed.
        imageLoader.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The row id, not the raw position i, is cast and used as the flat index; a row that maps
        // to no card does nothing.
        ContactSummary card = cardAt((int)l);
        if (card != null) {
            Intent intent = new Intent(activity, ActivityCardDetail.class);
            intent.putExtra("UUID", card.udatauuid);
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        // The menu is built even when no card matches the row; both actions check for a null card
        // before acting. Returning true consumes the long press so no item click follows.
        ContactSummary card = cardAt((int)l);
        final ArrayList menu = new ArrayList();
        menu.add(new CheckDetailAction(activity, card));
        menu.add(new DeleteContactAction(activity, this, card));
        new MenuPresenter(activity, menu).showDialog();
        return true;
    }
}
