/*
 * Holds one remote participant from construction so that its tracks can be queried later.
 */
package com.chat.jianyu.video

import io.livekit.android.room.participant.RemoteParticipant

/**读取远端参与者的视频轨道发布列表*/
class VideoTrackPublicationsGetter(private val receiver: RemoteParticipant) {
    fun get() = receiver.videoTrackPublications
}
