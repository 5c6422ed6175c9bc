/*
 * Exposes a native video player to JavaScript running in a WebView. The page calls these bridge
 * methods, passing JSON for position and size in dp, and each method posts its view work onto the
 * page root frame's queue so it runs on the UI thread. initVideoView parses the JSON and attaches
 * one shared listener that forwards player events back to the page as JavaScript calls. It then
 * either adds the player to the root frame or resets a player that is already attached. The
 * volatile isVideoShowing flag, set by the add, show, hide and remove paths, gates pausing,
 * stopping, resizing and full screen, so those calls do nothing until the player has been added or
 * shown. Position and duration are read synchronously by blocking the bridge thread on a task
 * posted to the UI thread.
 */
package com.ixrotro.school.launcher.jsinterface;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.ixrotro.base.bean.TVChannelCodeEnum;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.MMKVUtil;
import com.ixrotro.base.util.SizeUtils;
import com.ixrotro.school.launcher.view.MainView;
import com.ixrotro.video.bean.VideoData;
import com.ixrotro.video.cusview.EVideoView;
import com.google.gson.JsonSyntaxException;
import com.hjq.toast.Toaster;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Holds the MainView whose root frame hosts both the WebView and the player; every view change
 * goes through that frame's post queue.
 */
public class VideoInterfaces {
    MainView mView;
    /**
     * Builds the full-screen layout once, matching the parent with zero margins, so
     * videoFullScreen only has to apply it.
     */
    public VideoInterfaces(MainView mView) {
        this.mView = mView;
        videoFullParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoFullParams.leftMargin = SizeUtils.dp2px(mView.getBaseActivity(), 0.0F);
        videoFullParams.topMargin = SizeUtils.dp2px(mView.getBaseActivity(), 0.0F);

    }

    FrameLayout.LayoutParams videoFullParams;
    /**
     * Written inside posted runnables on the UI thread and read directly by bridge methods on
     * another thread, so volatile makes each write visible to those early-return checks.
     */
    volatile boolean isVideoShowing = false;
    //视频播放状态监听，只创建一次
    EVideoView.VideoPlayerListener mVideoPlayerListener;
    @JavascriptInterface
    public void initVideoView(final String json)
    {
        // The whole parse, listener setup and layout run on the UI thread, so this bridge call
        // returns before any of it happens.
        mView.getPageRootFrame().post(new Runnable() {
            @Override
            public void run() {
                if(BaseConsts.isDebug())
                    Logger.e("initVideoView:"+json);
                // Gson parse errors show a toast. Any other exception, including ones thrown by
                // the view calls, is only printed and never reaches the page.
                try {
                    // 需要在主线程中执行的操作
                    VideoData data = mView.getBaseActivity().getGson().fromJson(json, VideoData.class);
                    //视频播放
                    mView.getVideoView().setVideoData(data);

                    // The listener is built on the first call and reused afterwards, but it is
                    // handed to the player again on each call.
                    if (mVideoPlayerListener == null) {
                        mVideoPlayerListener = new EVideoView.VideoPlayerListener() {
                            @Override
                            public void onCompletion() {
                                Logger.e("视频播放完成");
                                // Each forwarded event is posted to the root frame, so the
                                // JavaScript call runs from the UI queue whatever thread the
                                // player reports on.
                                mView.getPageRootFrame().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.loadJsMethodPost("videoCompletion()");
                                    }
                                });
                            }

                            @Override
                            public boolean onError(final int what, final int extra) {
                                Logger.e("视频出现问题");
                                mView.getPageRootFrame().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both codes reach the page as quoted strings; for
                                        // example, what=1 and extra=-5 produce
                                        // videoError('1','-5').
                                        mView.loadJsMethodPost("videoError('" + what + "','" + extra + "')");
                                    }
                                });
                                return true;
                            }

                            @Override
                            public void onPrepared() {
                                Logger.e("视频加载完成");
                                mView.getPageRootFrame().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.loadJsMethodPost("videoPrepared()");
                                    }
                                });
                            }

                            @Override
                            public void onSeekComplete() {
                                Logger.e("视频跳转完成");
                            }

                            @Override
                            public boolean onInfo(int what, int extra) {
                                // Info events are ignored and false is returned to the player.
                                return false;
                            }
                        };
                    }
                    mView.getVideoView().setVideoListener(mVideoPlayerListener);

                    // Width and height are converted from dp. The left margin adds the WebView's
                    // own x offset, so for example a converted x of 20 with the WebView at x=100
                    // gives leftMargin 120, with the float sum truncated by the cast. The top
                    // margin gets no such offset.
                    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            SizeUtils.dp2px(mView.getBaseActivity(), data.getWidth()),
                            SizeUtils.dp2px(mView.getBaseActivity(), data.getHeight()));
                    params.leftMargin = (int) (SizeUtils.dp2px(mView.getBaseActivity(), data.getX()) + mView.getWebView().getX());
                    params.topMargin = SizeUtils.dp2px(mView.getBaseActivity(), data.getY());

                    // A player that is already attached is stopped, released and given the new
                    // layout instead of being added again. isVideoShowing is left unchanged on
                    // this path.
                    if (mView.getVideoView().getParent() != null) {
                            // Because this code already runs on the UI thread, this post defers
                            // the reset to a later turn of the queue.
                            mView.getPageRootFrame().post(new Runnable() {
                                @Override
                                public void run() {
                                    //移除播放
                                    mView.getVideoView().stopPlayback();
                                    mView.getVideoView().stopBackgroundPlay();
                                    mView.getVideoView().release(true);
                                    mView.getVideoView().resume();
                                    //修改为正常窗口参数
                                    mView.getVideoView().setLayoutParams(params);
                                }
                            });
                    } else {
                        //如果新增视频，进行恢复正常窗口和布局属性
                        EfunboxUtil.initDesignSize(mView.getBaseActivity());

                        //修改为正常窗口参数
                        mView.getPageRootFrame().post(new Runnable() {
                            @Override
                            public void run() {
                                mView.getVideoView().setIsFull(false);
                                mView.getVideoView().hideController();
                                mView.getVideoView().setFocusable(false);
                                mView.getVideoView().setLayoutParams(params);
                                // The flag is set before addView, within the same UI-thread
                                // runnable, so no bridge check can see the flag and the attachment
                                // disagree.
                                isVideoShowing = true;

                                //在主线程中执行添加视图操作
                                // An earlier call's add may have run since this one checked.
                                if (mView.getVideoView().getParent() == null) {
                                    mView.getPageRootFrame().addView(mView.getVideoView());
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Only malformed JSON is reported to the user; the page itself gets no error
                    // callback from this path.
                    if (e instanceof JsonSyntaxException) {
                        Toaster.showShort("视频出现异常,请稍后重试");
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void removeVideoView()
    {
        // The parent check runs on the bridge thread before posting, so a player that is not
        // attached makes this a no-op.
        if(mView.getVideoView().getParent()!=null)
        {
            //在主线程中进行操作
                mView.getPageRootFrame().post(new Runnable() {
                    @Override
                    public void run() {
                                mView.loadJsMethodPost("reloadFocus()");
                                // videoStop posts its own runnable while the flag is still true.
                                // Its stop and release work therefore runs after destroyVideo and
                                // removeView in this runnable.
                                videoStop();
                                mView.getVideoView().destroyVideo();
                                mView.getPageRootFrame().removeView(mView.getVideoView());
                                isVideoShowing = false;
                    }
                });

        }
    }


    @JavascriptInterface
    public void hideVideoView()
    {
        if(mView.getVideoView().getParent()!=null)
        {
            mView.getPageRootFrame().post(new Runnable() {
                @Override
                public void run() {
                    // INVISIBLE keeps the player attached and laid out, so showVideoView's parent
                    // check still passes afterwards.
                    mView.getVideoView().setVisibility(View.INVISIBLE);
                    isVideoShowing = false;
                }
            });
        }
    }

    @JavascriptInterface
    public void showVideoView()
    {
        if(mView.getVideoView().getParent()!=null)
        {
            mView.getPageRootFrame().post(new Runnable() {
                @Override
                public void run() {
                    mView.getVideoView().setVisibility(View.VISIBLE);
                    isVideoShowing = true;
                }
            });
        }else
        {
            Toaster.showShort("未添加播放器");
        }
    }


    /**
     * Last window layout requested by the page. It is built on the bridge thread and read later
     * inside the posted runnable.
     */
    FrameLayout.LayoutParams videoWindowParams;
    @JavascriptInterface
    public void changeVideoParams(String json)
    {
        // Resizing is ignored while the player is hidden or not added, and the JSON is not parsed
        // in that case.
        if(!isVideoShowing)
            return;

        VideoData data = mView.getBaseActivity().getGson().fromJson(json, VideoData.class);
        videoWindowParams = new FrameLayout.LayoutParams(
                SizeUtils.dp2px(mView.getBaseActivity(), data.getWidth()),
                SizeUtils.dp2px(mView.getBaseActivity(), data.getHeight()));
        videoWindowParams.leftMargin = (int) (SizeUtils.dp2px(mView.getBaseActivity(), data.getX())+ mView.getWebView().getX());
        videoWindowParams.topMargin = SizeUtils.dp2px(mView.getBaseActivity(), data.getY());

        mView.getPageRootFrame().post(new Runnable() {
            @Override
            public void run() {
                // Returns the player to window mode: the page refocuses, the WebView takes input
                // focus, and the player drops its controller and focusability.
                mView.loadJsMethodPost("reloadFocus()");
                mView.getWebView().requestFocus();
                mView.getVideoView().setIsFull(false);
                mView.getVideoView().hideController();
                mView.getVideoView().setFocusable(false);
                mView.getVideoView().setLayoutParams(videoWindowParams);
            }
        });

    }


    @JavascriptInterface
    public void videoStart()
    {
        // Unlike pause and stop, start is not gated on isVideoShowing, so it also acts on a hidden
        // player.
        mView.getPageRootFrame().post(new Runnable() {
            @Override
            public void run() {
                mView.getVideoView().start();
            }
        });
    }


    @JavascriptInterface
    public void videoPause()
    {
        if(!isVideoShowing)
            return;

        mView.getPageRootFrame().post(new Runnable() {
            @Override
            public void run() {
                mView.getVideoView().pause();
            }
        });
    }


    @JavascriptInterface
    public void videoStop()
    {
        if(!isVideoShowing)
            return;

        // Tears the playback down through both release paths and then calls resume, the same
        // sequence the re-init path in initVideoView uses.
        mView.getPageRootFrame().post(new Runnable() {
            @Override
            public void run() {
                mView.getVideoView().stopPlayback();
                mView.getVideoView().stopBackgroundPlay();
                mView.getVideoView().releaseWithoutStop();
                mView.getVideoView().release(true);
                mView.getVideoView().resume();
            }
        });
    }


    @JavascriptInterface
    public void videoFullScreen()
    {
        // Here the flag is checked inside the runnable on the UI thread, after any earlier posted
        // show or hide has run.
        mView.getPageRootFrame().post(new Runnable() {
            @Override
            public void run() {
                if(!isVideoShowing)
                    return;

                //修改window大小
                mView.getVideoView().setLayoutParams(videoFullParams);
                mView.getVideoView().setIsFull(true);

                // The OS string picks the control style: touch controls for pad, mobile and YX
                // builds, and the key-driven controller on TV unless the channel code matches the
                // listed one. Any other OS value gets no control setup but still takes focus.
                if(BaseConsts.getOS().equals("androidPad")||
                        BaseConsts.getOS().equals("androidMobile")||
                        BaseConsts.getOS().equals("androidYX")) {
                    //添加手机或者pad的控制条交互
                    setMobilePadControllerClick();
                }else if(BaseConsts.getOS().equals("androidTV"))
                {
                    if(BaseConsts.getUMengChannel().equals(TVChannelCodeEnum.TV_TO_MOBILE_EXAMPLE.getCode()))
                    {
                        //添加手机或者pad的控制条交互
                        setMobilePadControllerClick();
                    }else
                    {
                        mView.getVideoView().showController();
                    }
                }
                // Focusing the player lets key events reach it while in full screen.
                mView.getVideoView().setFocusable(true);
                mView.getVideoView().requestFocus();
            }
        });
    }

    /**
     * Wires up touch and seek handling. The status button sends the page a synthetic back
     * key-down, only while in full screen, so the page handles it as it would a back press.
     */
    private void setMobilePadControllerClick() {
        mView.getVideoView().setSeekbarChangeListener();
        mView.getVideoView().setVideoTouch();
        mView.getVideoView().setStatusBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isVideoFull())
                {
                    //全屏时按返回键处理
                    mView.loadJsMethodPost("boxEventHandler('action_down',"+ "'KEY_BACK')");
                }
            }
        });
    }


    @JavascriptInterface
    public boolean isVideoFull()
    {
        // Reports false whenever the player is hidden, even if the player itself is still in
        // full-screen mode.
        if(!isVideoShowing)
            return false;
        return mView.getVideoView().isVideoFull();
    }


    @JavascriptInterface
    public boolean isVideoShowing()
    {
        return isVideoShowing;
    }


    /**
     * Read on the main thread, where the player runs; the page's thread waits for the value.
     */
    @JavascriptInterface
    public int videoCurrentPosition()
    {
        return  onMainThread(() -> mView.getVideoView().getCurrentPosition());
    }


    /**
     * Uses the same blocking UI-thread read as videoCurrentPosition.
     */
    @JavascriptInterface
    public int videoDuration()
    {
        return  onMainThread(() -> mView.getVideoView().getDuration());
    }

    /**
     * Posts the read as a FutureTask and blocks the calling thread until the UI thread runs it. An
     * interruption or an exception thrown by the read yields 0, which the caller cannot tell apart
     * from a real value of 0.
     */
    private int onMainThread(Callable<Integer> read) {
        FutureTask<Integer> task = new FutureTask<>(read);
        mView.getPageRootFrame().post(task);
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            return 0;
        }
    }


    @JavascriptInterface
    public void videoReplay()
    {
        mView.getPageRootFrame().post(() -> mView.getVideoView().replay());
    }


    @JavascriptInterface //毫秒
    public void videoSeek(final int position)
    {
        // The position is passed to the player unchanged, with no range check here.
        mView.getPageRootFrame().post(() -> mView.getVideoView().seekTo(position));
    }


    @JavascriptInterface
    public void showVideoPoster()
    {
        mView.getPageRootFrame().post(() -> mView.getVideoView().showVideoPoster());
    }


    @JavascriptInterface
    public void hideVideoPoster()
    {
        mView.getPageRootFrame().post(() -> mView.getVideoView().hideVideoPoster());
    }


    @JavascriptInterface
    public void raiseWebView()
    {
        Logger.e("提高webview层级");
        // bringToFront reorders the child within the root frame, so the WebView is drawn above the
        // player. raiseVideoView does the reverse.
        if(mView.getWebView().getParent()!=null)
        {
            mView.getPageRootFrame().post(new Runnable() {
                @Override
                public void run() {
                    mView.getWebView().bringToFront();
                }
            });
        }
    }


    @JavascriptInterface
    public void raiseVideoView()
    {
        Logger.e("提高videoview层级");
        if(mView.getVideoView().getParent()!=null)
        {
            mView.getPageRootFrame().post(new Runnable() {
                @Override
                public void run() {
                    mView.getVideoView().bringToFront();
                }
            });
        }
    }


    @JavascriptInterface
    public void setVideoRound(final int radius)
    {
        mView.getPageRootFrame().post(new Runnable() {
            @Override
            public void run() {
                // Rounding applies only on API 21 and above; on older systems the call has no
                // effect.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    mView.getVideoView().setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            // The outline is recomputed from the view's current size each time it
                            // is requested, so the corners follow later layout changes. The radius
                            // is converted from dp.
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), SizeUtils.dp2px(mView.getBaseActivity(), radius));
                            mView.getVideoView().setClipToOutline(true);
                        }
                    });
                }
            }
        });
    }


    @JavascriptInterface
    public void changeVideoAspectRatio(final int index)
    {
        // Posted to the player view rather than the root frame. The index is passed through
        // unchecked.
        mView.getVideoView().post(new Runnable() {
            @Override
            public void run() {
                mView.getVideoView().changeAspectRatio(index);
            }
        });
    }

    @JavascriptInterface
    public void setVideoType(String videoType){
        // Stored under the "videoType" key, which getVideoType reads back. The value persists
        // across launches and does not touch the player.
        MMKVUtil.getInstance().encode("videoType", videoType);
    }
    @JavascriptInterface
    public String getVideoType(){
        return MMKVUtil.getInstance().decodeString("videoType");
    }
}
