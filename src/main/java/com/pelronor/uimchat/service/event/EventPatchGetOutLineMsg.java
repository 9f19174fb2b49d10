/*
 * Empty event class that signals by its type alone.
 */
package com.pelronor.uimchat.service.event;

public class EventPatchGetOutLineMsg {
}
