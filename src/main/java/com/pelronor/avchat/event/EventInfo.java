package com.pelronor.avchat.event;

/**
 * 一条由 EventCollectManager 暂存、按到达顺序交出的事件
 */
public class EventInfo {
}
