/*
 * Shows a full-screen confirmation dialog that asks the server, through
 * TransferModel.reSendRemind, to send a reminder for the transfer whose ID it was given. Cancel
 * dismisses the dialog. Confirm disables itself, then on code 200 shows a success toast and
 * dismisses. Any other code shows the server's message and re-enables the button.
 */
package com.chat.jianyu.jytransfer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chat.base.utils.WKToastUtils;
import com.chat.jianyu.jytransfer.R;
import com.chat.jianyu.jytransfer.service.TransferModel;

public class ReSendTransferDialogView extends Dialog {
    public Activity currentContext;
    /**转账ID*/
    public String transferId;

    /**
     * transferId is passed straight to reSendRemind; nothing here checks it for null or empty.
     */
    public ReSendTransferDialogView(Activity context,String transferId) {
        super(context);
        this.currentContext = context;
        this.transferId=transferId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置布局
        setContentView(R.layout.frag_resend_transfer_dialog);

        TextView resendCancelTV=findViewById(R.id.resendCancelTV);
        TextView resendConfirmTV=findViewById(R.id.resendConfirmTV);


        //取消
        resendCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //确认
        resendConfirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while a request is pending send nothing more; a failed one allows a retry.
                resendConfirmTV.setEnabled(false);
                TransferModel.getInstance().reSendRemind(transferId, (code, msg) -> {
                    // Only 200 counts as success; any other code, such as 500, leaves the dialog
                    // open for another try.
                    if (code==200){
                        WKToastUtils.getInstance().showToast("发送提醒成功");
                        dismiss();
                    }else{
                        WKToastUtils.getInstance().showToast(msg);
                        resendConfirmTV.setEnabled(true);
                    }
                });
            }
        });

        //设置window背景
        Window window = this.getWindow();
        // The window is sized after setContentView so the dialog fills the screen, hides the
        // status bar and shows the layout over a transparent background.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); // 获取到windown窗口并设置为全屏无状态栏
            window.setBackgroundDrawableResource(android.R.color.transparent);//设置使window的背景透明显示出阴影
        }
    }





    public WalletRemarkInputListener transferRemarkInputListener;

    public interface WalletRemarkInputListener {
        void onResult(String transferRemark);
    }
}
