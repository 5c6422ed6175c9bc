/*
 * Puts a network-disconnect panel with two text buttons into a FrameLayout and restyles whichever
 * button has focus. Clicks go to a BtnClickListener supplied later through setBtnClickListener.
 * Until a listener is set, either button only shows a toast. The release button takes focus half a
 * second after the panel is built.
 */
package com.ixrotro.android.xyyf.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.base.BaseView;
import com.ixrotro.android.xyyf.util.ToastUtil;

public class ErrorView extends FrameLayout {

    View LayoutView;
    BaseView mView;
    BtnClickListener mListener;
    /**
     * initView runs before mView is assigned, so nothing reached from initView may use mView; both
     * rely on the host's activity as the context.
     */
    public ErrorView(BaseView view) {
        super(view.getActivity());
        initView(view.getActivity());
        mView = view;
    }

    public interface BtnClickListener {
        void clickExit();
        void clickRelase();
    }

    void initView(Context context) {
        // Inflated with a null root, so the layout's own root layout params are dropped and
        // addView gives it FrameLayout's default match-parent params.
        LayoutView = LayoutInflater.from(context).inflate(R.layout.window_disconnect_network, null);
        final TextView release = LayoutView.findViewById(R.id.window_disconnect_network_relase);
        final TextView exit = LayoutView.findViewById(R.id.window_disconnect_network_exit);
        release.setOnFocusChangeListener(errorViewFocus);
        exit.setOnFocusChangeListener(errorViewFocus);
        release.setOnClickListener(errorViewClick);
        exit.setOnClickListener(errorViewClick);
        addView(LayoutView);
        // Focus is requested after a 500 ms delay rather than at once, giving the view time to be
        // attached and laid out first.
        release.postDelayed(new Runnable() {
            @Override
            public void run() {
                release.requestFocus();
            }
        }, 500);
    }

    public void setViewBgColor(int color) {
        LayoutView.setBackgroundColor(color);
    }

    /**
     * Both buttons share this listener: the focused one gets the highlight drawable and white
     * text, the unfocused one the plain drawable and grey text; other ids are ignored.
     */
    OnFocusChangeListener errorViewFocus = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.window_disconnect_network_exit:
                case R.id.window_disconnect_network_relase:
                    if (hasFocus) {
                        v.setBackgroundResource(R.drawable.window_disconnect_network_text_bgfocus);
                        ((TextView) v).setTextColor(Color.WHITE);
                    } else {
                        v.setBackgroundResource(R.drawable.window_disconnect_network_text_bg);
                        ((TextView) v).setTextColor(Color.parseColor("#ff767676"));
                    }
                    break;
                default:
                    break;
            }
        }
    };
    OnClickListener errorViewClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.window_disconnect_network_relase:
                    // A missing listener is reported with a toast instead of failing.
                    if (mListener == null) {
                        ToastUtil.showToast("未设置事件");
                    } else {
                        mListener.clickRelase();
                    }
                    break;
                case R.id.window_disconnect_network_exit:
                    if (mListener == null) {
                        ToastUtil.showToast("未设置事件");
                    } else {
                        mListener.clickExit();
                    }
                    break;
            }
        }
    };

    /**
     * Replaces any earlier listener; passing null puts both buttons back to toast-only behavior.
     */
    public void setBtnClickListener(BtnClickListener listener) {
        mListener = listener;
    }
}
