package com.zalsatix.yuerxue.event;

/**
 * Empty event class; only its type tells it apart from other events.
 */
public class RegisterSucEvent {
}
