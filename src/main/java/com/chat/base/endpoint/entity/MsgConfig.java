package com.chat.base.endpoint.entity;

/**
 * What a message type allows, answered by "msg_config" + type.
 */
public class MsgConfig {
    public boolean isCanShowReaction = true;
    public boolean isCanCollection;

    public MsgConfig(boolean isCanMultipleChoice) {
    }
}
