package com.zalsatix.yuerxue.event;

/**
 * Event holding one avatar string, fixed when the event is constructed.
 */
public class EditAvatarSucEvent {

    public String avatar;

    public EditAvatarSucEvent(String avatar) {
        this.avatar = avatar;
    }
}
