/*
 * Base class for screens split into model, view and presenter. onCreate builds the content,
 * attaches the subclass's model and view to its presenter and registers a network observer under
 * this activity's toString key. Only after that does it hand over to the subclass's init methods.
 * onDestroy removes the observer with the same key and destroys the presenter. Subclasses also get
 * empty network hooks, a click listener that drops repeats, a Gson made on first use and helpers
 * that start activities by class or by name.
 */
package com.ixrotro.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixrotro.base.receiver.NetworkChangeReceiver;
import com.ixrotro.base.util.BaseConsts;

/**
 * Base of every screen: sets the content from getLayoutView (or else getLayoutId), joins the
 * model, view and presenter, then runs initView and initViewListener.
 */
public abstract class BaseMvpActivity<M extends Model, V extends View, P extends BasePresenter<M, V>>
        extends Activity implements View {

    protected P mPresenter;
    /**
     * Set to this in onCreate, so that inner classes and getBaseActivity can reach the screen.
     */
    protected BaseMvpActivity mActivity;
    protected LayoutInflater mLayoutInflater;
    /**
     * Holds the focus state last passed to onWindowFocusChanged.
     */
    protected boolean windowFocus;
    private ViewGroup mRootView;
    private Gson mGson;
    /** Hands the network changes that reach this page, while it is on top, to the onApp* hooks. */
    private final NetworkChangeReceiver.NetStateChangeObserver mNetObserver = new NetworkChangeReceiver.NetStateChangeObserver() {
        @Override
        public void onDisconnect() {
            onAppDisconnect();
        }

        @Override
        public void onMobileConnect() {
            onAppMobileConnect();
        }

        @Override
        public void onWifiConnect() {
            onAppWifiConnect();
        }

        @Override
        public void onEthernetConnect() {
            onAppEthernetConnect();
        }
    };

    public abstract int getLayoutId();

    public abstract android.view.View getLayoutView();

    public abstract M createModel();

    public abstract V createView();

    public abstract P createPresenter();

    public abstract void initView();

    public abstract void initViewListener();

    /** Runs first in onCreate, before the content is set. */
    public void splashScreenInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Runs before any view is inflated or set as content.
        splashScreenInit();
        mLayoutInflater = LayoutInflater.from(this);
        // A non-null view from getLayoutView wins, and getLayoutId is read only when it returns
        // null.
        android.view.View layout = getLayoutView();
        if (layout == null) {
            layout = mLayoutInflater.inflate(getLayoutId(), null);
        }
        // This cast requires the content root to be a ViewGroup, and getRootView hands out this
        // same root.
        mRootView = (ViewGroup) layout;
        setContentView(layout);
        mPresenter = createPresenter();
        // The presenter is attached before initView runs, so subclasses can use mPresenter there.
        mPresenter.attach(createModel(), createView());
        // The key is toString, the same string that BaseApplication stores as the top activity on
        // resume, so network events are tied to this live instance.
        NetworkChangeReceiver.registerObserver(toString(), mNetObserver);
        initView();
        initViewListener();
    }

    @Override
    public ViewGroup getRootView() {
        return mRootView;
    }

    @Override
    public Bundle getBundle() {
        Bundle extras = getIntent().getExtras();
        // Never returns null: a screen started without extras gets an empty Bundle.
        return extras != null ? extras : new Bundle();
    }

    public Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    /**
     * Sets a click listener that lets through one click per VIEW_CLICK_TIME.
     */
    public void addUiClickListener(android.view.View view, android.view.View.OnClickListener listener) {
        view.setOnClickListener(new android.view.View.OnClickListener() {
            long lastClick;

            @Override
            public void onClick(android.view.View v) {
                long now = SystemClock.elapsedRealtime();
                // The first click always passes because lastClick is 0. With a VIEW_CLICK_TIME of
                // 500, clicks at 1000 and 1300 ms let through only the first, and a click at 1600
                // passes. With VIEW_CLICK_ALL false, no click is dropped.
                if (BaseConsts.VIEW_CLICK_ALL && lastClick != 0 && now - lastClick < BaseConsts.VIEW_CLICK_TIME) {
                    return;
                }
                // Only a click that passes moves lastClick, so a dropped click does not extend the
                // wait.
                lastClick = now;
                listener.onClick(v);
            }
        });
    }

    public void startActivity(String className, Bundle bundle) {
        startActivity(new Intent().setClassName(this, className).putExtras(bundle));
    }

    public void startActivityByNewTask(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void startActivityByNewTask(String className, Bundle bundle) {
        startActivity(new Intent().setClassName(this, className).putExtras(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocus = hasFocus;
    }

    /**
     * These hooks are empty. mNetObserver calls them, and a subclass overrides the ones it needs.
     */
    protected void onAppDisconnect() {
    }

    protected void onAppMobileConnect() {
    }

    protected void onAppWifiConnect() {
    }

    protected void onAppEthernetConnect() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's destroy calls onViewDestroy once, then drops its model and view.
        NetworkChangeReceiver.unRegisterObserver(toString(), mNetObserver);
        mPresenter.destroy();
    }
}
