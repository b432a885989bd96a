package com.chat.jianyu.video

import io.livekit.android.room.track.LocalVideoTrack

// 返回一个引用到`LocalVideoTrack`的`options`属性，用于观察选项变化
internal fun mineVideoOptionsRef(track: LocalVideoTrack) = track::options  // 接收LocalVideoTrack对象，返回其options属性的引用
