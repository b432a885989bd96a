/*
 * Mirrors the remote video's mute state onto the target renderer's visibility. Each time the
 * renderer is shown or hidden, the user's own floating window is also restarted when it exists and
 * the state is not muted.
 */
package com.chat.jianyu.video

import com.chat.base.utils.WKLogUtils
import com.petterp.floatingx.FloatingX
import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.util.flow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class InitTargetRenderCollector(
    private val videoTrackPubFlow: Flow<TrackPublication?>,
    private val manager: LiveKitManagerV2,
    private val targetRenderer: SurfaceViewRenderer
) {
    suspend operator fun invoke() {
        // transformLatest drops the previous publication's muted flow whenever a new publication
        // arrives. A null publication emits null, and `?: true` turns that into hidden: null gives
        // !(true) = false.
        videoTrackPubFlow.transformLatest { publication ->
            emitAll(publication?.let { it::muted.flow } ?: flowOf(null))
        }.collectLatest { isMuted ->
            manager.visibleOrInvisible(targetRenderer, !(isMuted ?: true))

            //对方画面未静音时，重置自己的悬浮渲染器
            if (FloatingX.controlOrNull(manager.POP_TAG_VIDEO_MINE)?.view != null && isMuted != true) {
                WKLogUtils.d("dbgtag ------ 重置 自己的渲染器----")
                // This hide-then-show restart also runs when isMuted is null, because null !=
                // true.
                FloatingX.control(manager.POP_TAG_VIDEO_MINE).hide()
                FloatingX.control(manager.POP_TAG_VIDEO_MINE).show()
            }
        }
    }
}
