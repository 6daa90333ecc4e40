/*
 * Shows one text passed in by the caller under the intent extra "about", below a title bar whose
 * colour comes from SetTitleBackground. onCreate reads the extra before calling initView, so the
 * text is ready when the views are filled. The back icon and the back key both close the screen,
 * and the screen registers itself with SysApplication.
 */
package com.torlevel.activity.more.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.torlevel.activity.R;
import com.torlevel.activity.net.SysApplication;
import com.torlevel.activity.utils.SetTitleBackground;

/**
 * "网站介绍"界面
 */
public class AboutSharkOffActivity extends Activity implements
        View.OnClickListener {

    private ImageView back;
    private TextView titlebar_txt;
    private TextView txt_describe;
    /**
     * Introduction text from the intent extra "about"; it is null when the caller sent no such
     * extra.
     */
    private String about;
    private LinearLayout titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_about_sharkoff);
        about = getIntent().getStringExtra("about");
        initView();
        SysApplication.getInstance().addActivity(this);
    }

    // 控件初始化
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        back.setVisibility(View.VISIBLE);
        titlebar_txt.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        titlebar_txt.setText("网站介绍");
        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

        txt_describe = (TextView) findViewById(R.id.txt_describe);
        // Null, an empty string and the literal text "null" all show as a blank view. For example
        // "abc" is shown as it is, while "null" gives an empty view.
        if (about != null && !about.equals("null") && !"".equals(about)) {
            txt_describe.setText(about);
        } else {
            txt_describe.setText("");
        }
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
        // The back key finishes the screen here, and the event still goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Re-applied on every return to the foreground, so the bar shows the current result of
        // SetTitleBackground and not only the one from onCreate.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
