/*
 * Dial-pad contact search: the on-screen digit keys build a number in numberText. Once the number
 * has at least two characters, ContactSearch filters the loaded contacts and the call button is
 * enabled. On each onStart a T9LoadThread loads contacts and builds their search data off the UI
 * thread. T9InitTask then filters by the current text and attaches T9TextWatcher, so each key
 * press refilters through filterCandidates. Tapping a result opens its card detail.
 */
package cn.meldetro.app.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.search.ContactSearch;
import cn.meldetro.people.R;

import java.util.ArrayList;

// 本页面处理通过数字按钮键盘输入号码检索名片的场景
public class ActivitySearchT9 extends MCBaseActivity implements View.OnClickListener, View.OnLongClickListener,
        AdapterView.OnItemClickListener {

    private ListView resultList;            //检索出来的列表
    TextView numberText;                    //文本内容
    private TextView hintText;              //文本提示
    private ImageButton backButton;
    private ImageButton button1;
    private ImageButton button4;
    private ImageButton button7;
    private ImageButton callButton;         //拨打按钮
    private ImageButton button2;
    private ImageButton button5;
    private ImageButton button8;
    private ImageButton button0;
    private ImageButton button3;
    private ImageButton button6;
    private ImageButton button9;
    private ImageButton cancelButton;

    private SearchResultAdapter resultAdapter;
    /**
     * Set by T9LoadThread off the UI thread; while it is null, filterCandidates does nothing.
     */
    ArrayList<ContactSummary> candidates;

    T9TextWatcher textWatcher = new T9TextWatcher(this);

    @Override
    public void initData() {
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);
        button1.setOnClickListener(this);
        button4.setOnClickListener(this);
        button7.setOnClickListener(this);
        button2.setOnClickListener(this);
        button5.setOnClickListener(this);
        button8.setOnClickListener(this);
        button0.setOnClickListener(this);
        button3.setOnClickListener(this);
        button6.setOnClickListener(this);
        button9.setOnClickListener(this);
        backButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnLongClickListener(this);
        button0.setOnLongClickListener(this);
        // Stays disabled until the number reaches two characters, when filterCandidates enables
        // it.
        callButton.setEnabled(false);
    }

    @Override
    public void initViews() {
        resultList = (ListView) findViewById(R.id.searcht9_result_lv);
        numberText = (TextView) findViewById(R.id.searcht9_num_tv);
        hintText = (TextView) findViewById(R.id.searcht9_numhint_tv);
        backButton = (ImageButton) findViewById(R.id.searcht9_back_ib);
        button1 = (ImageButton) findViewById(R.id.searcht9_n1_ib);
        button4 = (ImageButton) findViewById(R.id.searcht9_n4_ib);
        button7 = (ImageButton) findViewById(R.id.searcht9_n7_ib);

        callButton = (ImageButton) findViewById(R.id.searcht9_call_ib);


        button2 = (ImageButton) findViewById(R.id.searcht9_n2_ib);
        button5 = (ImageButton) findViewById(R.id.searcht9_n5_ib);
        button8 = (ImageButton) findViewById(R.id.searcht9_n8_ib);
        button0 = (ImageButton) findViewById(R.id.searcht9_n0_ib);
        button3 = (ImageButton) findViewById(R.id.searcht9_n3_ib);
        button6 = (ImageButton) findViewById(R.id.searcht9_n6_ib);
        button9 = (ImageButton) findViewById(R.id.searcht9_n9_ib);

        cancelButton = (ImageButton) findViewById(R.id.searcht9_cancel_ib);
        resultAdapter = new SearchResultAdapter();
    }

    @Override
    public void onClick(View v) {

        // Digit keys append through appendDigit, the back key deletes one character, and the call
        // key opens a call dialog for the current text.
        switch (v.getId()) {
            case R.id.searcht9_n1_ib:
                appendDigit("1");
                break;
            case R.id.searcht9_n2_ib:
                appendDigit("2");
                break;
            case R.id.searcht9_n3_ib:
                appendDigit("3");
                break;
            case R.id.searcht9_n4_ib:
                appendDigit("4");
                break;
            case R.id.searcht9_n5_ib:
                appendDigit("5");
                break;
            case R.id.searcht9_n6_ib:
                appendDigit("6");
                break;

            case R.id.searcht9_n7_ib:
                appendDigit("7");
                break;
            case R.id.searcht9_n8_ib:
                appendDigit("8");
                break;
            case R.id.searcht9_n9_ib:
                appendDigit("9");
                break;

            case R.id.searcht9_n0_ib:
                appendDigit("0");
                break;
            case R.id.searcht9_cancel_ib:
                ActivitySearchT9.this.finish();//--> return back
                // Leaves with the same fade animations as onBackPressed, but without clearing the
                // candidates' pinyin fields.
                overridePendingTransition(R.anim.search_fade_stop, R.anim.search_fade_hide);
                break;
            case R.id.searcht9_back_ib:
                // Backspace drops the last character and does nothing when the number is empty.
                if (numberText.length() > 0) {
                    int end = numberText.length() - 1;
                    numberText.setText(numberText.getText().subSequence(0, end));
                }
                break;
            case R.id.searcht9_call_ib:
                // The dialog receives the raw text, which may include a "+" added by a long press
                // on 0.
                ContactActions.showCallDialog(this, numberText.getText().toString());
                break;
        }
    }

    /**
     * Replacing the text fires the watcher once it is attached, and that refilters the list.
     */
    private void appendDigit(String n) {
        String original = numberText.getText().toString();
        numberText.setText(original + n);
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadCandidatesAsync();
    }

    private void loadCandidatesAsync() {
        // Detached so that edits made during the reload don't filter, and so that T9InitTask's
        // re-add leaves a single registration.
        numberText.removeTextChangedListener(textWatcher);
        T9LoadThread t9LoadThread = new T9LoadThread(this);
        t9LoadThread.start();
    }


    /**
     * Called from T9LoadThread; the filtering is posted to the UI thread because it touches views.
     */
    final void updateNumberOnUi() {
        runOnUiThread(new T9InitTask(this));
    }

    void filterCandidates(CharSequence t9) {
        if (candidates == null) {
            return;
        }

        ArrayList<ContactSummary> results = null;
        boolean validForSearch = false;

        // With fewer than two characters there is no search: results stays null, the adapter
        // reports zero rows and the call button stays disabled. Example: "5" shows nothing, while
        // "52" searches.
        if (t9.length() > 1) {//>=2
            validForSearch = true;
        }

        if (validForSearch) {
            results = ContactSearch.search(t9.toString(), candidates);
        }

        callButton.setEnabled(validForSearch);
        // The hint shows only while the number is empty.
        hintText.setVisibility(t9.length() > 0 ? View.INVISIBLE : View.VISIBLE);

        resultAdapter.setItems(results);
        resultAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Drops the pyname and pycname strings built on every candidate before closing with the
        // fade animations.
        if (candidates != null) {
            for (ContactSummary s : candidates) {
                s._search.pyname = null;
                s._search.pycname = null;
            }
        }
        ActivitySearchT9.this.finish();//--> return back
        overridePendingTransition(R.anim.search_fade_stop, R.anim.search_fade_hide);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // getItemId returns the position, so id is the row index.
        ContactSummary summary = resultAdapter.getResultAt((int) id);

        if (summary != null) {
            openDetail(summary);
        }
    }

    private void openDetail(ContactSummary summary) {
        String uuid = null;

        // A link longer than two characters is opened in place of the card's own udatauuid.
        if (!TextUtils.isEmpty(summary.link) && summary.link.length() > 2) {
            uuid = summary.link;
        } else {
            uuid = summary.udatauuid;
        }

        Intent i = new Intent(this, ActivityCardDetail.class);
        i.putExtra("UUID", uuid);
        startActivity(i);
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.searcht9_back_ib:
                // Long-pressing back clears the whole number.
                numberText.setText(null);
                break;
            case R.id.searcht9_n0_ib:
                // Long-pressing 0 appends "+" in place of a digit.
                numberText.append("+");
                break;
            default:
                break;
        }
        // Returning true consumes the long press, so the key's click handler does not also append
        // or delete.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_t9);

    }
}
