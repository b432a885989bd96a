package com.chat.jianyu.video

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On a 360dp phone the call banner and the call screens show every control whole, with its word. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class CallControlsFitTest {
    private val f = CallFixture()

    @After
    fun tearDown() = f.stop()

    @Test
    fun aVideoInvitationsBannerAndReceivingScreenFit() {
        val chat = f.openChat()
        f.peerCalls(1)
        assertWhole(f.banner(), "拒绝", "接听")

        // without the permissions the screen stays before accepting: every control at once
        f.click(f.banner().findViewById<View>(R.id.llyTouch))
        val receiving = f.follow(chat, LiveVideoReceivingActivity::class.java).get()
        assertWhole(receiving.window.decorView, "麦克风已开", "扬声器已开", "摄像头已开", "翻转", "接听", "挂断")
    }

    @Test
    fun aVoiceCallsCallingScreenFits() {
        f.grantPermissions()
        val calling = f.placeCall(f.openChat(), "jy_chat_toolbar_audio").get()
        assertWhole(calling.window.decorView, "麦克风已开", "扬声器已开", "挂断")
    }

    /** Every view shown lies inside the screen; each word is shown, with room for all of it and its icon. */
    private fun assertWhole(root: View, vararg words: String) {
        val metrics = root.resources.displayMetrics
        val screen = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
        fun check(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewGroup) return (0 until v.childCount).forEach { check(v.getChildAt(it)) }
            val at = IntArray(2).also { v.getLocationOnScreen(it) }
            assertTrue("$v at ${at.toList()} ${v.width}x${v.height}", screen.contains(Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)))
        }
        check(root)
        for (word in words) {
            val shown = ArrayList<View>()
            root.findViewsWithText(shown, word, View.FIND_VIEWS_WITH_TEXT)
            assertTrue(word, shown.isNotEmpty())
            for (v in shown) {
                val (width, height) = v.width to v.height
                v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                assertTrue("$word needs ${v.measuredWidth}x${v.measuredHeight}, has ${width}x$height", v.measuredWidth <= width && v.measuredHeight <= height)
            }
        }
    }
}
