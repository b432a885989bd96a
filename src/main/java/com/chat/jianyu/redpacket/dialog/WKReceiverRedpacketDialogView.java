/*
 * Shows a full-screen dialog for one red packet and lets the user open it. onCreate asks the
 * server for the packet's detail; on code 200 it fills the title, description and sender avatar,
 * and caches the user's status under the red packet id and messageId unless that status is 1.
 * Tapping the open image spins it, and one second later openRedpacket is called; on status 200 the
 * dialog starts RedpacketGroupDetailActivity, reports to redpacketReceiveListener and dismisses
 * itself, otherwise it toasts the server message. The handler field marks an open as under way
 * between these steps.
 */
package com.chat.jianyu.redpacket.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.base.config.WKApiConfig;
import com.chat.base.glide.GlideUtils;
import com.chat.base.utils.WKToastUtils;
import com.chat.jianyu.redpacket.DB.RedpacketDBManager;
import com.chat.jianyu.redpacket.R;
import com.chat.jianyu.redpacket.msgModel.WKRedpacketContent;
import com.chat.jianyu.redpacket.service.RedpacketModel;
import com.chat.jianyu.redpacket.view.RedpacketGroupDetailActivity;
import com.xinbida.wukongim.entity.WKChannel;

public class WKReceiverRedpacketDialogView extends Dialog {
    public String moneyRedpacket;
    public Context currentContext;
    /**
     * Set by the creator before show(); the success path calls it directly, always with status
     * 200.
     */
    public RedpacketReceiveListener redpacketReceiveListener;
    WKRedpacketContent wkRedpacketContent;
    public String messageId;
    WKChannel wkChannel;
    boolean isSend;
    private LinearLayout rootLayout;
    /**
     * Null until the first tap and again after a failed open; the open listener reads it to drop
     * repeated taps.
     */
    private Handler handler;

    public WKReceiverRedpacketDialogView(Context context, WKRedpacketContent wkRedpacketContent, boolean isSend, String messageId, WKChannel wkChannel) {
        super(context);
        currentContext = context;
        this.wkRedpacketContent = wkRedpacketContent;
        this.wkChannel = wkChannel;
        this.isSend = isSend;
        this.messageId = messageId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, as window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_receive_redpacket_dialog);
        TextView receiveTitleTV = findViewById(R.id.receiveTitleTV);
        TextView receiveDescribeTV = findViewById(R.id.receiveDescribeTV);
        ImageView openRedpacketIV = findViewById(R.id.openRedpacketIV);
        ImageView closeRedpacketIV = findViewById(R.id.closeRedpacketIV);
        ImageView userImageAvIV = findViewById(R.id.userImageAvIV);
        // The reply arrives later; until then, and for any code other than 200, the views keep the
        // layout's own content.
        RedpacketModel.getInstance().redpacketDetail(wkRedpacketContent.redPackId, (code, msg, wkRedpacketDetail) -> {
            if (code == 200) {
                String title = wkRedpacketDetail.title;
                String describe = wkRedpacketDetail.describe;
                receiveTitleTV.setText(title);
                receiveDescribeTV.setText(describe);
                // A status of 1 is left out of the cache, so the chat item, which treats a cached
                // 1 like no entry, asks the server again on its next bind.
                if (wkRedpacketDetail.me_red_pack_status != 1) {
                    RedpacketDBManager.getInstance().insert(wkRedpacketContent.redPackId, wkRedpacketDetail.me_red_pack_status, wkRedpacketDetail.me_red_pack_status_name, messageId);
                }
                String avatarUrl = WKApiConfig.getAvatarUrl(wkRedpacketDetail.uid);
                // The avatar URL gets a 24 by 24 size query appended before it is loaded into the
                // small image.
                GlideUtils.getInstance().showImg(currentContext, avatarUrl + "?width=24&height=24", userImageAvIV, 5);

            }
        });
        openRedpacketIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while an open is under way does nothing; a failed open allows another.
                if (handler != null) return;
                // Keyframes 360, 180, 0 on rotationY turn the image once around its vertical axis
                // every 1000 ms, repeating until cancelled.
                ObjectAnimator animator = ObjectAnimator.ofFloat(openRedpacketIV, "rotationY", 360, 180, 0f);
                animator.setDuration(1000);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.start();
                handler = new Handler();
                Runnable openRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 执行延迟操作
                        // A dialog closed within the second opens nothing.
                        if (isShowing()) RedpacketModel.getInstance().openRedpacket(wkRedpacketContent.redPackId, (status, msg) -> {
                            if (status == 200) {
                                Intent intent = new Intent(currentContext, RedpacketGroupDetailActivity.class);
                                intent.putExtra("redpacketId", wkRedpacketContent.redPackId);
                                intent.putExtra("messageID", messageId);
                                currentContext.startActivity(intent);
                                redpacketReceiveListener.onResult(status);
                                dismiss();
                            } else {
                                WKToastUtils.getInstance().showToast(msg);
                                handler = null;
                            }
                        });
                        // Runs as soon as the request is sent, not when its reply comes, so the
                        // spin lasts about as long as the one-second delay.
                        animator.cancel();
                    }
                };
                // The request waits one second so the flip plays first; a Handler made with no
                // looper posts to the thread that created it, the UI thread in this click
                // listener.
                handler.postDelayed(openRunnable, 1000);
            }
        });
        closeRedpacketIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = this.getWindow();
        if (window != null) {
            // FLAG_FULLSCREEN hides the status bar behind the dialog.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }


    public interface RedpacketReceiveListener {
        void onResult(int status);
    }

}
