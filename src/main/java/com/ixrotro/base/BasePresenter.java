package com.ixrotro.base;

/**
 * Holds a screen's model and view between attach and destroy.
 */
public abstract class BasePresenter<M extends Model, V extends View> {

    protected M mModel;
    private V mView;

    public BasePresenter() {
    }

    void attach(M model, V view) {
        mModel = model;
        mView = view;
    }

    public V getView() {
        return mView;
    }

    protected abstract void onViewDestroy();

    /**
     * Safe to call more than once: only the first call reaches onViewDestroy.
     */
    public void destroy() {
        if (mView != null) {
            onViewDestroy();
            mView = null;
            mModel = null;
        }
    }
}
