/*
 * Event carrying a TimerConfig that is set at construction and read through getTimeConfig; there
 * is no setter.
 */
package com.pelronor.uimchat.service.event;

import com.pelronor.uimchat.service.vo.TimerConfig;

public class EventTimeConfigChange {

    private TimerConfig timerConfig;

    public EventTimeConfigChange(TimerConfig timeConfig) {
        this.timerConfig=timeConfig;
    }

    public TimerConfig getTimeConfig() {
        return timerConfig;
    }


}
