/*
 * Handles a push notification opened through Umeng. onMessage parses the JSON body into a
 * NotificationBean and starts MainActivity, passing the bean's extra url when there is one. It
 * then finishes.
 */
package com.ixrotro.android.xyyf.push;

import android.content.Intent;
import android.os.Bundle;

import com.ixrotro.android.xyyf.activity.MainActivity;
import com.ixrotro.android.xyyf.bean.NotificationBean;
import com.ixrotro.android.xyyf.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushTestActivity extends UmengNotifyClickActivity {


    String intent_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent_url = getIntent().getStringExtra("url");


    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");

        Logger.e("小米推送activity--body:" + body);

        // The body is parsed as JSON, and its extra object carries the url; without one MainActivity
        // opens its default url.
        NotificationBean notificationBean = null;
        try {
            // Malformed JSON is caught and leaves the bean null, and Gson also returns null for a
            // null body; either way MainActivity starts without a url.
            notificationBean = new Gson().fromJson(body, NotificationBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


        Intent mainIntent = new Intent(MipushTestActivity.this, MainActivity.class);
        if (notificationBean != null && notificationBean.getExtra() != null) {
            mainIntent.putExtra("url", notificationBean.getExtra().getUrl());
        }
        startActivity(mainIntent);


        // The activity finishes right after handing off, so it does not stay in the back stack
        // behind MainActivity.
        finish();
    }
}
