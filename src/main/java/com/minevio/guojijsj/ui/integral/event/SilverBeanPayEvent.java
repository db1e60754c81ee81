/*
 * Marker event with no fields, so subscribers can tell it apart only by its class.
 */
package com.minevio.guojijsj.ui.integral.event;

import com.dorrovo.base.event.BaseEvent;

public class SilverBeanPayEvent extends BaseEvent {
}
