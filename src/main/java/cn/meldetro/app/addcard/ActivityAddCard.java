/*
 * Screen for adding a new card, reusing the card-edit layout with the save button and title
 * relabelled. Editing goes through SelfCardEditor, and both buttons are handled by
 * AddCardListener, which reads cardEditor. Network availability is checked in initData and on
 * every onStart; when it is missing a dialog offers retry, opening wireless settings, or
 * cancelling, which closes the screen.
 */
package cn.meldetro.app.addcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.SelfCardEditor;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.people.R;

//添加名片 Activity
public class ActivityAddCard extends MCBaseActivity implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{
    /**
     * Non-null while a network dialog is outstanding, so repeated checks show at most one; the
     * retry and settings buttons reset it.
     */
    private AlertDialog networkDialog;
    private Button saveButton;
    private Button cancelButton;
    private TextView titleView;
    private AddCardListener listener;
    public SelfCardEditor cardEditor;

    //显示网络Dialog
    public void showNetworkDialog()
    {
        if (networkDialog == null)
        {
            networkDialog = new AlertDialog.Builder(this).setTitle("检测网络").setMessage("网络不可用")
                    .setOnCancelListener(this).setPositiveButton("重试", this)
                    .setNeutralButton("设置网络", this).create();
            networkDialog.show();
        }
    }


    //初始化，设监听事件
    @Override
    public void initData()
    {
        // Needs initViews to have run first, since the buttons are looked up there.
        listener = new AddCardListener(this);
        cardEditor = new SelfCardEditor(this);
        saveButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            showNetworkDialog();
        }
    }


    //初始化控件
    @Override
    public void initViews()
    {
        saveButton = (Button) findViewById(R.id.edit_card_save_btn);
        cancelButton = (Button) findViewById(R.id.edit_card_cancel_btn);
        titleView = (TextView) findViewById(R.id.edit_card_title_tv);
        saveButton.setText(R.string.add);
        titleView.setText(R.string.add_card);
    }


    @Override
    public void onCancel(DialogInterface dialog)
    {
        finish();
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_NEUTRAL:
                networkDialog = null;
                // Clearing the field lets the onStart check on return show a fresh dialog if the
                // network is still off.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;


            case DialogInterface.BUTTON_POSITIVE:
                networkDialog = null;
                // Retry checks again and reopens the dialog if still offline.
                if (!NetworkUtil.isNetworkAvailable(this))
                {
                    showNetworkDialog();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_card_detail);
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            showNetworkDialog();
        }
    }
}
