/*
 * Empty serializable base type for broadcast events, carrying no data.
 */
package com.dorrovo.base.event;

import java.io.Serializable;

/**
 * Description:广播
 */

public class BaseEvent implements Serializable {

    public BaseEvent() {
        super();
    }
}
