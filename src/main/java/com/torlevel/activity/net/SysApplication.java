/*
 * Lazily creates one shared instance that keeps every activity handed to addActivity, plus a
 * static slot, pd, for the current loading dialog.
 */
package com.torlevel.activity.net;

import android.app.Activity;

import com.torlevel.activity.tools.MyLoadingDialog;

import java.util.LinkedList;
import java.util.List;

/**
 * 保存已打开的界面和当前的加载对话框
 */
public class SysApplication {
    public static MyLoadingDialog pd;
    private static SysApplication instance;
    private List<Activity> activityList = new LinkedList<Activity>();

    /**
     * synchronized so that two threads cannot each create an instance.
     */
    public static synchronized SysApplication getInstance() {
        if (instance == null) {
            instance = new SysApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }
}
