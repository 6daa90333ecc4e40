/*
 * Shows the site's name, phone and website fetched from the server, and lets the user open the
 * introduction, dial the phone, open the website or start WelcomeActivity. initView wires the
 * views and calls getdata("about"). The HTTP callback parses the reply into the shared fields
 * datas or errormsg and posts a message, and myHandler then fills the views or shows a toast.
 * Until that message arrives, datas stays null and the text views keep their layout text. The dial
 * and website rows in onClick depend on that state. The loading dialog lives in the static
 * SysApplication.pd rather than in this class.
 */
package com.torlevel.activity.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.torlevel.activity.R;
import com.torlevel.activity.bean.AboutUsData;
import com.torlevel.activity.net.SysApplication;
import com.torlevel.activity.tools.MyLoadingDialog;
import com.torlevel.activity.utils.HttpUtil;
import com.torlevel.activity.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "关于我们"界面
 */
public class MoreAboutUsActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private TextView titlebar_txt;
    /**
     * Clickable rows. Whatever their names suggest, rel_push_set dials the phone number and
     * rel_version_updating opens the website.
     */
    private RelativeLayout rel_introduce, rel_shark_it_off, rel_version_updating,
            rel_push_set;
    private TextView txt_sitename, txt_phone, txt_address;
    /**
     * Raw JSON text of the reply's "data" member, kept only so it can be parsed into datas.
     */
    private String data;
    /**
     * Parsed reply. It is null until a status "1" reply has been handled, and onClick checks for
     * null before using it.
     */
    private AboutUsData datas;
    private JSONObject jsonObject;
    /**
     * Created when the activity is constructed, so it binds to that thread's Looper. handleMessage
     * runs on that thread, where the views may be touched.
     */
    private Handler myHandler = new myHandler();
    /**
     * Written by the callback before it sends what=2, so the handler reads the server's message
     * when it shows the toast.
     */
    private String errormsg;
    private String id;
    private LinearLayout titlebar;
    private MyLoadingDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_about_us);
        initView();
        SysApplication.getInstance().addActivity(this);
    }

    // 控件初始化
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        txt_sitename = (TextView) findViewById(R.id.txt_sitename);
        back.setVisibility(View.VISIBLE);
        titlebar_txt.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        titlebar_txt.setText("关于我们");
        rel_introduce = (RelativeLayout) findViewById(R.id.rel_introduce);
        rel_push_set = (RelativeLayout) findViewById(R.id.rel_push_set);
        rel_shark_it_off = (RelativeLayout) findViewById(R.id.rel_shark_it_off);
        rel_version_updating = (RelativeLayout) findViewById(R.id.rel_version_updating);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_address = (TextView) findViewById(R.id.txt_address);

        rel_introduce.setOnClickListener(this);
        rel_version_updating.setOnClickListener(this);
        rel_push_set.setOnClickListener(this);
        rel_shark_it_off.setOnClickListener(this);

        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

        getdata("about");

    }

    /**
     * Posts the request with mact "about_us" and the given act. Status "1" parses "data" into
     * datas and sends what=1. Status "0" keeps errormsg and sends what=2. Any other status, or a
     * JSONException, sends no message, so the views keep their layout text; a JSONException
     * dismisses the loading dialog.
     */
    public void getdata(String act) {
        // Each call replaces the shared dialog in SysApplication.pd. The handler and the
        // JSONException path dismiss whichever dialog is stored there at that moment.
        SysApplication.pd = new MyLoadingDialog(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "PHONE_KEY_PLACEHOLDER"));
        params.add(new BasicNameValuePair("mact", "about_us"));
        // The act value is sent as given; the only call here passes "about".
        params.add(new BasicNameValuePair("act", act));
        HttpUtil.doPostAsyn2(MoreAboutUsActivity.this, "http://demo.example/phone/index.php", params,
                new HttpUtil.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        try {
                            jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                data = jsonObject.getString("data");
                                datas = JSON.parseObject(data,
                                        AboutUsData.class);
                                // The views are not updated inside the callback. The message hands
                                // that work to myHandler, which fills them from datas.
                                Message msg = new Message();
                                msg.what = 1;
                                myHandler.sendMessage(msg);
                            } else if (status.equals("0")) {
                                errormsg = jsonObject.getString("errormsg");
                                Message msg = new Message();
                                msg.what = 2;
                                myHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SysApplication.pd.dismiss();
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
            // Starts WelcomeActivity with no extras.
            case R.id.rel_shark_it_off:
                Intent intent = new Intent(this, WelcomeActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_introduce:
                Intent intent1 = new Intent(this, AboutSharkOffActivity.class);
                // The "".equals and "null".equals calls are written with the literal first, so
                // they cannot throw on a null value. With no reply parsed yet, or an empty, null or
                // literal "null" introduction, "暂无信息" is sent instead.
                if (datas != null && !"".equals(datas.getIntroduce()) && datas.getIntroduce() != null && !"null".equals(datas.getIntroduce())) {
                    intent1.putExtra("about", datas.getIntroduce());
                } else {
                    intent1.putExtra("about", "暂无信息");
                }
                startActivity(intent1);
                break;
            case R.id.rel_push_set:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. The number is whatever txt_phone shows, so before the reply arrives it
                // is the layout's text.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + txt_phone.getText().toString().trim()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            case R.id.rel_version_updating:
                // The website string from the reply is opened as a URI in whatever app handles
                // ACTION_VIEW for it. Until a reply has been parsed there is nothing to open.
                if (datas == null) {
                    break;
                }
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(datas
                        .getWebsite().toString()));
                startActivity(it);
                break;
        }
    }

    /**
     * Runs the view updates for the two outcomes of getdata. what=1 dismisses the dialog and
     * copies phone, website and site name from datas into the text views, and what=2 dismisses it
     * and toasts errormsg. Any other value is ignored.
     */
    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SysApplication.pd.dismiss();
                    txt_phone.setText(datas.getTel().toString());
                    txt_address.setText(datas.getWebsite().toString());
                    txt_sitename.setText(datas.getSitename());
                    break;
                case 2:
                    SysApplication.pd.dismiss();
                    Toast.makeText(MoreAboutUsActivity.this, errormsg,
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As in AboutSharkOffActivity, the back key finishes the screen here, and the event still
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Recoloured on each resume, so the bar shows the current result of SetTitleBackground
        // each time the screen comes back and not only the one from onCreate.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with JPushInterface.onResume in onResume, so the library sees each foreground
        // period of this screen come to an end.
        JPushInterface.onPause(this);
    }
}
