package com.zalsatix.yuerxue.event;

/**
 * Event holding one intro string, fixed when the event is constructed.
 */
public class EditUserIntroSucEvent {

    public String intro;

    public EditUserIntroSucEvent(String intro) {
        this.intro = intro;
    }
}
