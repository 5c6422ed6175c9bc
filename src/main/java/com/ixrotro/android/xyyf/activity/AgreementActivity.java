/*
 * Shows a consent screen once, before handing off to MainActivity. On creation it reads a stored
 * boolean under spKey: if true it goes straight to MainActivity, otherwise it builds the screen.
 * Each 《…》 span in the text becomes a link, and tapping one lays a full-size WebView over the root
 * to show the matching page. Back or escape removes that overlay first. Agree stores true and
 * opens MainActivity, while cancel only finishes, so the screen appears again on the next launch.
 */
package com.ixrotro.android.xyyf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.base.BaseActivity;
import com.ixrotro.android.xyyf.useragreement.UserAgreementPersenter;
import com.ixrotro.android.xyyf.useragreement.UserAgreementView;
import com.ixrotro.android.xyyf.util.ContextUtil;
import com.ixrotro.android.xyyf.util.SPutil;

import java.util.ArrayList;
import java.util.List;

public class AgreementActivity extends BaseActivity implements UserAgreementView{


    TextView mTextContext;
    FrameLayout mRoot;
    LinearLayout mPrivacFrame;
    TextView mAgree;
    TextView mCancel;
    UserAgreementPersenter mPersenter;

    /**
     * Preference key; once it holds true, later launches skip this screen.
     */
    String spKey = "privacy";
    
    /**
     * Start offsets of every 《 and 》 in text, filled by setContext; entry i of each list forms one
     * link.
     */
    List<Integer> leftBrackets = new ArrayList<>();
    List<Integer> rightBrackets = new ArrayList<>();

    String text = "请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供内容等服务，我们需要收集你的设备信息、操作日志等个人信息。\n你可以阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the branch, so it is inflated even when toMain runs at once.
        setContentView(R.layout.activity_privacypolicy);
        if(SPutil.getPrefBoolean(this,spKey,false)){
            toMain();
        }else{
            init();
        }

    }

    void init(){
        mPersenter = new UserAgreementPersenter(this);
        mRoot = findViewById(R.id.privacy_root);
        mPrivacFrame = findViewById(R.id.privacy_text_frame);
        mTextContext = findViewById(R.id.privacy_context);
        // Must run after mTextContext is found, since setContext writes into that view.
        setContext();
        mCancel = findViewById(R.id.privacy_cancel);
        mAgree = findViewById(R.id.privacy_ok);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSP();
                toMain();
            }
        });
    }

    void setContext(){

        // Brackets are paired by position, so text must hold as many 》 as 《; here two pairs give
        // two links, with index 0 opening the first page in lookPrivacy.
        leftBrackets =getChildIndexFromString(text,"《") ;
        rightBrackets =getChildIndexFromString(text,"》");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);

        for(int i=0; i < leftBrackets.size(); i++){
            final int finalI = i;
            // The span end is exclusive, so adding 1 to the 》 offset includes the closing bracket
            // in the link.
            ssb.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                lookPrivacy(finalI);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#68a5dc"));
                            }

                            },
                    leftBrackets.get(i),rightBrackets.get(i)+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        mTextContext.setMovementMethod(LinkMovementMethod.getInstance());

        //  全局设置背景色
        mTextContext.setHighlightColor(Color.parseColor("#ffffff"));

        mTextContext.setText(ssb);

    }

    void toMain(){
        Intent toMain = new Intent(this,MainActivity.class);
        startActivity(toMain);
        finish();
    }

    private List<Integer>  getChildIndexFromString(String s,String child){
        List<Integer> children = new ArrayList<>();
        int strStartIndex = 0;//下标0开始

        // Each search resumes just past the last hit, so overlapping matches are skipped; for
        // example, "a《b《" with "《" gives [1, 3], and a string with no match gives an empty list.
        while(s.indexOf(child,strStartIndex)!=-1){
            strStartIndex = s.indexOf(child,strStartIndex);//字符串存在所以至少出现一次所以先取出来之后累加
            children.add(strStartIndex);
            //找到下一次子串开始的位置，及开始点 +  子串的长度
            strStartIndex+=child.length();
        }
        return children;
    }

    /**
     * type is the link index from setContext; any value other than 0 or 1 leaves url empty.
     */
    void lookPrivacy(int type){

        WebView web = new WebView(ContextUtil.getContext());
        web.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        String url ="";
        switch (type){
            case 0:
                url = "http://agreement.example/res/protocol/service.htm";
                break;
            case 1:
                url = "http://agreement.example/res/protocol/private.htm";
                break;
        }

        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.loadUrl(url);
        // Each tap adds one more WebView on top; onKeyDown treats the child at index 1 as the
        // overlay to remove.
        mRoot.addView(web);
    }

    void setSP(){
        SPutil.setPrefBoolean(this,spKey,true);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // One overlay is removed per key press; when index 1 is empty the key falls
                // through to default handling.
                if (mRoot.getChildAt(1) != null) {
                    mRoot.removeViewAt(1);
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }
}
