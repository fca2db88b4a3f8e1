package com.zalsatix.yuerxue.event;

/**
 * Event holding one user name string, fixed when the event is constructed.
 */
public class EditUserNameSucEvent {

    public String userName;

    public EditUserNameSucEvent(String userName) {
        this.userName = userName;
    }
}
