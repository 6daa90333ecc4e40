/*
 * Lets the user pick one of two title bar skins. The choice is stored as the radio button's label
 * text under the key "color" in the private preferences file "color_info". initView restores the
 * radio button from that value, and only then calls getChecked to attach the change listener. The
 * listener writes each new choice and recolours the title bar at once.
 */
package com.torlevel.activity.more.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.torlevel.activity.R;
import com.torlevel.activity.net.SysApplication;
import com.torlevel.activity.utils.SetTitleBackground;

/**
 * "更换皮肤"界面
 * @attribute currentSelected	用户选中的皮肤
 */
public class MoreChangeSkinActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private TextView titlebar_txt;
    private RadioGroup mRadioGroup;
    private RadioButton radio_black, radio_blue;
    /**
     * Text of the radio button last checked by the user. It is also the value saved, so the layout
     * labels must match "默认" and "蓝色" for anything to be stored.
     */
    private String currentSelected;
    private LinearLayout titlebar;
    private SharedPreferences userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_change_skin);
        userInfo = getSharedPreferences("color_info", Context.MODE_PRIVATE);
        initView();
        SysApplication.getInstance().addActivity(this);
    }

    // 控件初始化
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        back.setVisibility(View.VISIBLE);
        titlebar_txt.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        titlebar_txt.setText("更换皮肤");

        mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        radio_black = (RadioButton) findViewById(R.id.radio_black);
        radio_blue = (RadioButton) findViewById(R.id.radio_blue);

        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
        // A missing key reads as an empty string and falls into the last branch. For example, with
        // nothing saved yet, "默认" is shown checked, the same as when "默认" has been saved.
        String color=userInfo.getString("color", "");
        if(color.equals("默认")){
            radio_black.setChecked(true);
        }else if(color.equals("蓝色")){
            radio_blue.setChecked(true);
        }else{
            radio_black.setChecked(true);
        }
        getChecked();
    }

    /**
     * 判断哪个项目 已经被选中
     */
    public void getChecked() {
        // Attached after initView has checked the saved button, so restoring the choice does not
        // fire the listener and write the preference again.
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkId) {
                        RadioButton rb = (RadioButton) findViewById(group
                                .getCheckedRadioButtonId());
                        // The choice is judged by the button's label, not by checkId. Text that
                        // matches neither label is ignored, and nothing is saved.
                        currentSelected = rb.getText().toString();
                        if (currentSelected.equals("默认")) {
                            radio_black.setChecked(true);
                            // commit() writes synchronously, so the preference already holds the
                            // new value when the title bar colour is recomputed on the next line.
                            userInfo.edit().putString("color","默认").commit();
                            titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(MoreChangeSkinActivity.this)));
                        } else if (currentSelected.equals("蓝色")) {
                            radio_blue.setChecked(true);
                            userInfo.edit().putString("color","蓝色").commit();
                            titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(MoreChangeSkinActivity.this)));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the screen here, and the event still goes on to the default
            // handling.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
