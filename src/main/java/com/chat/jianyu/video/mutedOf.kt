package com.chat.jianyu.video

import io.livekit.android.room.track.TrackPublication

// 获取`TrackPublication`的`muted`状态的引用
internal fun mutedOf(publication: TrackPublication) = publication::muted  // 接收TrackPublication对象，返回其muted属性的引用
