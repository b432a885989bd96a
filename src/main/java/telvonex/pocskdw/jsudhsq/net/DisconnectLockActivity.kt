/*
 * Shows a lock screen during network disconnection with a running elapsed-time label. A background
 * Timer ticks every second, formats the seconds since the start time, and passes the text to a
 * coroutine that updates the view. Invoking the "net_connected" endpoint method closes the screen,
 * and onDestroy cancels the timer and removes that method.
 */
package telvonex.pocskdw.jsudhsq.net

import android.text.TextUtils
import android.view.KeyEvent
import androidx.lifecycle.coroutineScope
import com.chat.base.base.WKBaseActivity
import com.chat.base.endpoint.EndpointManager
import com.xinbida.wukongim.utils.DateUtils
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import telvonex.pocskdw.jsudhsq.R
import telvonex.pocskdw.jsudhsq.databinding.ActDisconnectLockLayoutBinding

//网络连接中锁屏（弹窗）
class DisconnectLockActivity: WKBaseActivity<ActDisconnectLockLayoutBinding>(){
    var timer: Timer?= null
    var startTimeMillis: Long = 0

    override fun getViewBinding(): ActDisconnectLockLayoutBinding {
        return ActDisconnectLockLayoutBinding.inflate(layoutInflater)
    }
    override fun initView() {

        // If the extra is missing, the start falls back to now, so the count starts at zero.
        startTimeMillis = intent.getLongExtra("startTimeMillis", System.currentTimeMillis())
        startDisconnectTimer {formate->
            lifecycle.coroutineScope.launch {
                wkVBinding.tvDisconnectTimer.text = getString(R.string.disconnect_timer_str, formate)
            }
        }

        EndpointManager.getInstance().setMethod("net_connected"){
            finish()
            Unit
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
        EndpointManager.getInstance().remove("net_connected")
    }

    fun startDisconnectTimer(callBack: (formate: String)-> Unit) {
        // Cancels any earlier timer so two tasks never update the label at once.
        stopTimer()
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                if (startTimeMillis > 0) {
                    // For example, 90500 ms elapsed becomes 90 seconds before formatting.
                    val formate = DateUtils.formatDuration(TimeUnit.MILLISECONDS.toSeconds(
                        System.currentTimeMillis() - startTimeMillis
                    ))
                    if (!TextUtils.isEmpty(formate)){
                        callBack(formate)
                    }
                }
            }
        }, 0, 1000)
    }

    private fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so it cannot close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //消费返回事件, 屏蔽返回键
               return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
