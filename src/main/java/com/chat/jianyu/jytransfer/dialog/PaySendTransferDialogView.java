/*
 * Shows a full-screen dialog with a transparent background that displays a transfer amount and
 * collects a payment password through a PassWordLayout. When the password input reports
 * completion, the password goes to transferPayListener, which must be set before then. A layout
 * listener on the decor view records the soft keyboard height in keyboardHeight. The close icon
 * dismisses the dialog.
 */
package com.chat.jianyu.jytransfer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.base.views.password.PassWordLayout;
import com.chat.jianyu.jytransfer.R;

/**发送转账与密码支付输入框弹出窗*/
public class PaySendTransferDialogView extends Dialog {
    public Context currentContext;
    /**转账金额*/
    public String moneyTransfer;


    public PaySendTransferDialogView(Context context, String moneyTransfer) {
        super(context);
        this.currentContext = context;
        this.moneyTransfer=moneyTransfer;
    }

    private LinearLayout rootLayout;
    /**
     * In pixels; holds the last gap above the threshold and is not reset when the keyboard closes.
     */
    int keyboardHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature below must run before setContentView, because Android rejects
        // feature requests once content has been added.
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置布局
        setContentView(R.layout.act_send_transfer_pay_dialog);

        TextView payMoneyTV=findViewById(R.id.payMoneyTV);
        ImageView closePayIV=findViewById(R.id.closePayIV);
        LinearLayout passLay=findViewById(R.id.passLay);
        payMoneyTV.setText(moneyTransfer);

        PassWordLayout passLayout=findViewById(R.id.passLayout);

        passLay.getBottom();

        // Only onFinished acts: it passes the full password on without dismissing the dialog.
        // Change and empty events are just logged.
        passLayout.setPwdChangeListener(new PassWordLayout.pwdChangeListener() {
            @Override
            public void onChange(String str) {
                Log.e("密码改变","changed");
            }
            @Override
            public void onNull() {Log.e("密码改变","null");}
            @Override
            public void onFinished(String pwd) {
                Log.e("密码改变","结束");
                transferPayListener.onResult(pwd);
            }
        });




        // 监听布局变化
        View decorView=this.getWindow().getDecorView();
        // Runs on every layout pass of the dialog window and compares the display's real height
        // with the root view height; a gap above 150 counts as the keyboard. Example: a real
        // height of 2400 and a root height of 1500 give 900, which is stored. A gap of 120, such
        // as a navigation bar, is ignored and the previous value is kept.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取屏幕高度
                WindowManager windowManager = (WindowManager) currentContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                Point screenSizePoint = new Point();
                display.getRealSize(screenSizePoint);
                int screenHeight = screenSizePoint.y;

                // 计算键盘高度
                int heightDiff = screenHeight - decorView.getRootView().getHeight();

                // 如果键盘弹出，则记录键盘高度
                if (heightDiff > 150) {
                    keyboardHeight = heightDiff;
                }
            }
        });



        closePayIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置window背景
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); // 获取到windown窗口并设置为全屏无状态栏
            window.setBackgroundDrawableResource(android.R.color.transparent);//设置使window的背景透明显示出阴影
        }
    }



    public TransferPayListener transferPayListener;

    public interface TransferPayListener {
        void onResult(String pwd);
    }
}
