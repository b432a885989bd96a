package com.chat.jianyu.video

import io.livekit.android.room.track.TrackPublication

// 获取`TrackPublication`的`track`属性的引用
internal fun trackOf(publication: TrackPublication) = publication::track  // 接收TrackPublication对象，返回其track属性的引用
