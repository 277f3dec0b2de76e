/*
 * Contact search screen driven by a text box, with three modes taken from the TYPE extra: modes 1
 * and 2 pick a contact and return its UUID, and mode 3 opens the card detail. On each onStart a
 * CandidateLoadThread gathers candidates and builds their pinyin off the UI thread. SearchInitTask
 * then filters by the current text and attaches SearchTextWatcher, so typing refilters through
 * filterCandidates. In mode 3, SearchGrouper groups linked duplicate cards and later trims the
 * matches so each group shows once.
 */
package cn.meldetro.app.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.search.PinyinContactSearch;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.module.util.InputHelper;
import cn.meldetro.people.R;

import gao.widget2.LetterSearchView;
import gao.widget2.LetterSelectListener;
import gao.widget2.SizeListener;

import java.util.ArrayList;

public class ActivitySearch2 extends MCBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        LetterSelectListener {

    private TextView titleView;
    EditText inputEdit;
    private ImageButton clearButton;
    private ListView listView;
    private LetterSearchView letterIndexView;
    private SizeListener sizeListener;

    SearchResultAdapter resultAdapter;
    /**
     * Written by CandidateLoadThread off the UI thread and read by filterCandidates; until the
     * first load finishes it is null, and filtering does nothing.
     */
    ArrayList<ContactSummary> candidates;

    int searchType;
    SearchTextWatcher textWatcher = new SearchTextWatcher(this);
    private ListScrollListener sizeTracker = new ListScrollListener(this);
    private SearchGrouper grouper = new SearchGrouper();

    @Override
    public void initData() {
        searchType = getIntent().getIntExtra("TYPE", 0);
        setTitleForType(searchType);
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(this);
        clearButton.setOnClickListener(this);
        letterIndexView.setOnLetterSelectedListener(this);
        sizeListener.setListener(sizeTracker);
        InputHelper.showSoftInput(mcApp.uiHandler, this, inputEdit);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.search_title_tv);
        inputEdit = (EditText) findViewById(R.id.search_input_et);
        clearButton = (ImageButton) findViewById(R.id.search_del_ib);
        listView = (ListView) findViewById(R.id.search_list_lv);
        letterIndexView = (LetterSearchView) findViewById(R.id.search_index_lsv);
        sizeListener = (SizeListener) findViewById(R.id.search_geth_sl);
        resultAdapter = new SearchResultAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadCandidatesAsync();
    }

    private void loadCandidatesAsync() {
        // The watcher is detached first so text changes don't filter while candidates are being
        // replaced. SearchInitTask adds it back after each load, so it stays registered only once.
        inputEdit.removeTextChangedListener(textWatcher);
        CandidateLoadThread loadThread = new CandidateLoadThread(this);
        loadThread.start();
    }

    // 在另一个线程中收集候选者
    ArrayList collectCandidates(int type) {
        // Type 1 keeps contacts whose link is "-1" or that have either mobile number, type 2 keeps
        // all of loadContacts(1), and type 3 uses loadUnflagged(0) and groups repeats. Any other
        // type gives an empty list.
        ArrayList<ContactSummary> candidates;
        switch (type) {
            case 1:
                ArrayList<ContactSummary> all = mcApp.startupHolder.loadContacts(1);
                candidates = new ArrayList<ContactSummary>(all.size());
                for (ContactSummary c : all) {
                    if ("-1".equals(c.link) || !TextUtils.isEmpty(c.mobile1) || !TextUtils.isEmpty(c.mobile2)) {
                        candidates.add(c);
                    }
                }
                break;
            case 2:
                candidates = mcApp.startupHolder.loadContacts(1);
                break;
            case 3:
                // 注意： groupRepeats 不 buildPinyin
                candidates = mcApp.startupHolder.loadUnflagged(0);
                // This fills grouper.sortBuffer, which filterUnmatched later walks, so mode 3 must
                // pass through here before any filtering.
                grouper.groupRepeats(candidates.toArray(new ContactSummary[candidates.size()]));
                break;
            default:
                candidates = new ArrayList<ContactSummary>();
                break;
        }
        return candidates;
    }

    // 根据新的关键字在原始候选者中筛选匹配
    // 重新填充列表
    void filterCandidates(CharSequence key) {
        if (candidates == null) {
            return;
        }

        ArrayList<ContactSummary> results;

        // In mode 3 an empty key shows an empty list instead of every contact; the other modes
        // pass the empty key on to the search.
        if (key.length() <= 0 && searchType == 3) {
            results = new ArrayList<ContactSummary>();
        } else {
            results = PinyinContactSearch.search(key.toString(), candidates);
            if (searchType == 3) {
                // Removes results without a match range and, for cards grouped as repeats, every
                // matching member of a group except the first.
                grouper.filterUnmatched(results);
            }
        }

        resultAdapter.setItems(results);
        resultAdapter.notifyDataSetChanged();

        // The index sidebar needs an empty key, more than 15 results and a list area that is not
        // reported as shrunk.
        setIndexVisible(results.size(), key.length(), sizeTracker.isSidebarShown());
    }

    private void setTitleForType(int type) {
        if (type == 3) {
            titleView.setText(R.string.search);
        } else {
            titleView.setText(R.string.choose_contact);
        }
    }

    final void updateListOnUi() {
        runOnUiThread(new SearchInitTask(this));
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onLetterSelected(int selectedIndex) {
        // Maps each row's sortChar to 0–25 for A–Z and to 26 for anything else, then jumps to the
        // first row whose bucket is at or past the selected index, or to the last row if none is.
        // Example: selecting 2 with rows A, B, D lands on the D row, whose bucket is 3.
        int count = resultAdapter.getCount();

        if (count > 0) {
            int first = 0;
            int last = count - 1;
            int mark = last;

            for (int i = first; i < count; i++) {
                ContactSummary summary = resultAdapter.getResultAt(i);
                if (summary == null) {
                    continue;
                }
                int firstLetter = summary._search.sortChar;
                if (firstLetter >= 'A' && firstLetter <= 'Z') {
                    firstLetter = firstLetter - 'A';
                } else {
                    firstLetter = 26;
                }

                if (firstLetter >= selectedIndex) {
                    mark = i;
                    break;
                }
            }

            listView.setSelection(mark);
        }
    }

    @Override
    public void onBackPressed() {
        // Drops the pyname and pycname strings from every candidate before leaving. This runs only
        // on the back key, not when an item click finishes the screen.
        if (candidates != null) {
            for (ContactSummary summary : candidates) {
                summary._search.pyname = null;
                summary._search.pycname = null;
            }
        }

        // Mode 3 closes with the fade animation pair; the picker modes use the default back
        // handling.
        if (searchType == 3) {
            ActivitySearch2.this.finish();
            overridePendingTransition(R.anim.search_fade_stop, R.anim.search_fade_hide);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (inputEdit.length() > 0) {
            inputEdit.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // getItemId returns the position, so id is the row index here.
        ContactSummary summary = resultAdapter.getResultAt((int) id);

        if (summary != null) {
            dispatchAction(searchType, summary);
        }
    }

    private void dispatchAction(int t, ContactSummary c) {
        switch (t) {
            case 1:
                returnSelectedUuid(c);
                break;
            case 2:
                returnPickedUuid(c);
                break;
            case 3:
                openDetail(c);
                break;
        }
    }

    /**
     * Types 1 and 2 give the same result: the chosen udatauuid under UUID, with RESULT_OK.
     */
    private void returnPickedUuid(ContactSummary summary) {
        Intent intent = new Intent();
        intent.putExtra("UUID", summary.udatauuid);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void returnSelectedUuid(ContactSummary summary) {
        Intent intent = new Intent();
        intent.putExtra("UUID", summary.udatauuid);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openDetail(ContactSummary summary) {
        String uuid = null;

        // A link longer than two characters is opened in place of the card's own udatauuid, which
        // is the same length test SearchGrouper uses for links.
        if (!TextUtils.isEmpty(summary.link) && summary.link.length() > 2) {
            uuid = summary.link;
        } else {
            uuid = summary.udatauuid;
        }

        Intent i = new Intent(this, ActivityCardDetail.class);
        i.putExtra("UUID", uuid);
        startActivity(i);
    }

    /**
     * The arguments are the result count, the key length and whether the list area is reported as
     * shrunk.
     */
    final void setIndexVisible(int result, int i, boolean b) {
        CommonUtil.setVisibleOrInvisible(letterIndexView, i == 0 && result > 15 && !b);
    }


}
