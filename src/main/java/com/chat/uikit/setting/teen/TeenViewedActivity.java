/*
 * Shows a two-column grid of videos fetched over HTTP, and limits playback by time of day and by a
 * daily usage total. The total is stored in shared preferences under "teen_mode_time_key" as
 * "<write time in ms>and<used ms>". onDestroy adds the session's time to it, and each tap adds the
 * running session time before checking the 40-minute limit. startTime, set in initView, is the
 * session start for both paths. Going over the limit, or asking to exit, opens TeenPwdSetActivity
 * with type 2 and from set to 2 or 1.
 */
package com.chat.uikit.setting.teen;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.PlayVideoMenu;
import com.chat.base.net.HttpUtils;
import com.chat.base.ui.Theme;
import com.chat.base.utils.AndroidUtilities;
import com.chat.base.utils.WKDialogUtils;
import com.chat.base.utils.WKLogUtils;
import com.chat.base.utils.WKToastUtils;
import com.chat.uikit.R;
import com.chat.uikit.databinding.ActTeenViewedLayoutBinding;
import com.chat.uikit.setting.teen.net.TeenResponse;
import com.chat.uikit.setting.teen.net.TeenViewedData;

import java.util.ArrayList;

public class TeenViewedActivity extends WKBaseActivity<ActTeenViewedLayoutBinding> {
    private TeenViewedAdapter adapter;
    /**
     * Wall-clock ms at which initView ran, and 0 until then, so both usage calculations assume
     * initView has already run.
     */
    private long startTime = 0;

    @Override
    protected ActTeenViewedLayoutBinding getViewBinding() {
        return ActTeenViewedLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText("青少年模式");
    }

    @Override
    protected String getRightBtnText(Button rightBtn) {
        return "退出";
    }

    @Override
    protected void rightButtonClick() {
        // Only a callback type of 1 leads on to the PIN page; any other type does nothing here.
        WKDialogUtils.getInstance().showDialog(this, "提示", "是否要退出青少年模式？", true, getString(R.string.cancel), getString(R.string.sure), 0, Theme.colorAccount, type -> {
            if (type == 1) {
                Intent intent = new Intent(TeenViewedActivity.this, TeenPwdSetActivity.class);
                // from 1 marks the exit request, where the time-limit path below passes 2.
                intent.putExtra("from", 1);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    /**
     * Starts as the empty list handed to the adapter. The response replaces it, and setNewInstance
     * gets the same reference, so the click positions index the list on screen.
     */
    ArrayList<TeenViewedData> data = new ArrayList<>();

    @Override
    protected void initData() {
        // The request starts on a new thread, and both callbacks post back with runOnUiThread
        // because the adapter and the toast must be touched on the main thread.
        new Thread() {
            @Override
            public void run() {
                HttpUtils.get("https://teen.example//teenager", TeenResponse.class, new HttpUtils.HttpCallback<TeenResponse>() {
                    @Override
                    public void onSuccess(TeenResponse response) {
                        // A null response leaves the grid as it was, with no message.
                        if (response != null) {
                            TeenViewedActivity.this.runOnUiThread(() -> {
                                TeenViewedActivity.this.data = (ArrayList<TeenViewedData>) response.list;
                                adapter.setNewInstance(TeenViewedActivity.this.data);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        TeenViewedActivity.this.runOnUiThread(() -> showToast("加载失败"));
                    }
                });
            }
        }.start();
    }

    @Override
    protected void initView() {
        startTime = System.currentTimeMillis();
        adapter = new TeenViewedAdapter(data);
        wkVBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        wkVBinding.recyclerView.setAdapter(adapter);
        // The span count 2 matches the GridLayoutManager's two columns.
        wkVBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, AndroidUtilities.dp(8), true));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WKLogUtils.d("guoxc   onItemClick   " + position);

                // The value format is "<write time>and<used ms>", as written in onDestroy.
                String sp = WKSharedPreferencesUtil.getInstance().getSP("teen_mode_time_key");
                // With no total saved today, today's use is this session's, counted from its start.
                if (TextUtils.isEmpty(sp) || !TeenUtils.isToday(Long.valueOf(sp.split("and")[0]))) {
                    sp = startTime + "and0";
                }
                // The night check runs first, so it blocks play whatever the stored total is.
                if (TeenUtils.isNightTime(System.currentTimeMillis())) {// 如果处于22点到次日6点时期
                    WKToastUtils.getInstance().showToast("每日晚22时至次日早6时期间青少年模式无法使用");
                } else {
                    TeenViewedData one = TeenViewedActivity.this.data.get(position);
                    if (TextUtils.isEmpty(sp)) { // 你可以播放
                        go2Play(one.title, one.img, one.videoUrl);
                    } else {// 你需要看下 是否已经超过了40分钟
                        try {
                            String[] s = sp.split("and");
                            if (TeenUtils.isToday(Long.valueOf(s[0]))) { // 是当天
                                // The saved total holds the sessions written in onDestroy; this
                                // session's time is added, counted from its start or from a total
                                // written during it (the limit lifted by the PIN).
                                if (TeenUtils.isMoreThan40Minutes(Long.valueOf(s[1]) + System.currentTimeMillis() - Math.max(startTime, Long.valueOf(s[0])))) { // 超过了,需要转跳到密码页面
                                    Intent intent = new Intent(TeenViewedActivity.this, TeenPwdSetActivity.class);
                                    // from 2 tells the PIN page this is the time limit, not the
                                    // exit button.
                                    intent.putExtra("from", 2);
                                    intent.putExtra("type", 2);
                                    WKToastUtils.getInstance().showToast("青少年模式，每日使用时长累计超过40分钟，需再次输入密码进行观看");
                                    startActivity(intent);

                                } else { // 没超过40分钟 就直接播放
                                    go2Play(one.title, one.img, one.videoUrl);
                                }
                            } else { // 不在今天 你可以播放
                                go2Play(one.title, one.img, one.videoUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }


            }
        });
    }

    /**
     * Hands the title, URL and cover to whatever handles the "play_video" endpoint, in a
     * PlayVideoMenu with an empty messageId.
     */
    private void go2Play(String name, String cover, String url) {
        PlayVideoMenu menu = new PlayVideoMenu(TeenViewedActivity.this, null, name, url, cover);
        menu.messageId = "";
        EndpointManager.getInstance().invoke("play_video", menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies the "company_config_reset" endpoint with no argument before the usage total is
        // saved.
        EndpointManager.getInstance().invoke("company_config_reset", null);
        String sp = WKSharedPreferencesUtil.getInstance().getSP("teen_mode_time_key");
        // On the first recorded use, the total is just this session's length.
        if (TextUtils.isEmpty(sp)) {
            WKSharedPreferencesUtil.getInstance().putSP("teen_mode_time_key", System.currentTimeMillis() + "and" + (System.currentTimeMillis() - startTime));
        } else {
            try {
                String[] s = sp.split("and");
                if (TeenUtils.isToday(Long.valueOf(s[0]))) { // 如果是今天
                    // Example: the stored value is "<T>and600000", written today before this
                    // session, and the session lasted 300000 ms. The new value is
                    // "<now>and900000".
                    long old = Long.valueOf(s[1]);
                    // From a total written during this session on (the limit lifted by the PIN).
                    long theTime = System.currentTimeMillis() - Math.max(startTime, Long.valueOf(s[0]));
                    WKSharedPreferencesUtil.getInstance().putSP("teen_mode_time_key", System.currentTimeMillis() + "and" + (old + theTime));
                } else {
                    // The stored value is from an earlier day, so it is dropped and only this
                    // session's length counts.
                    WKSharedPreferencesUtil.getInstance().putSP("teen_mode_time_key", System.currentTimeMillis() + "and" + (System.currentTimeMillis() - startTime));
                }
            } catch (Exception e) {
                // For a malformed stored value nothing is written, so this session's time is not
                // added.
                e.printStackTrace();
            }

        }
    }

    @Override
    protected boolean isHiddenBackLayout() {
        return true;
    }
}
