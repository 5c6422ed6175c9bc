/*
 * Overlay that shows an animated loading gif. The context-only constructor stores the context and
 * an inflater, then calls initView. initView inflates the cusview_loading layout, loads the
 * cus_loading gif into its image through GlideUtils and adds the layout as a child. showLoading
 * and hideLoading switch the whole view between VISIBLE and GONE, and showLoading also raises it
 * above its siblings.
 */
package com.ixrotro.base.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrotro.base.R;
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.GlideUtils;

public class CusLoadingView extends FrameLayout {

    public Context mContext;

    public FrameLayout mLoadingViewLayout;
    public ImageView mLoadingView;

    private LayoutInflater mLayoutInflater;

    public CusLoadingView(Context context) {
        super(context);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView();
    }

    public CusLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CusLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    /**
     * Relies on mContext and mLayoutInflater being set beforehand, as the context-only constructor
     * does; the attribute-based constructors set neither and never call this.
     */
    public void initView() {
        EfunboxUtil.initDesignSize(mContext);
        // With a null root, the layout_ attributes on the inflated root are not applied, so
        // addView below gives it FrameLayout's default params instead.
        mLoadingViewLayout = (FrameLayout) mLayoutInflater.inflate(R.layout.cusview_loading,null);
        mLoadingView = mLoadingViewLayout.findViewById(R.id.cusview_loading_img);
        GlideUtils.loadGif(mContext,R.drawable.cus_loading,mLoadingView);
        addView(mLoadingViewLayout);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        // Moves this view to the end of its parent's child order so it draws over the content it
        // covers.
        bringToFront();
    }

    public void hideLoading() {
        setVisibility(GONE);
    }


}
