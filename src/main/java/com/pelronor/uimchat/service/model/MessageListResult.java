/*
 * One batch of messages, starting empty, with hasNext true while more remain.
 */
package com.pelronor.uimchat.service.model;

import java.util.ArrayList;
import java.util.List;

public class MessageListResult {

    public boolean hasNext = true;  //true代表还有数据
    public List<Message> msgList = new ArrayList<>();
}
