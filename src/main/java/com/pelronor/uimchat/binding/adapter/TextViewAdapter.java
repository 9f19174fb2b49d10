package com.pelronor.uimchat.binding.adapter;

import android.databinding.BindingAdapter;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronor.emoji.MoonUtils;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 文本相关的绑定: 消息文字(表情、@)、搜索关键字高亮、未读数、会话提示
 */
public class TextViewAdapter {
    /**
     * Background of a highlighted search key; dark text stays readable on it.
     */
    private static final int HIGHLIGHT_COLOR = 0xFFFFE082;
    /**
     * Share of the screen width a chat bubble may take.
     */
    private static final float BUBBLE_WIDTH_RATIO = 0.65f;
    private static final int MSG_TYPE_AT = 18;
    private static final int MSG_TYPE_RTC = 19;
    private static final int SESSION_TYPE_SINGLE = 1;
    private static final int SESSION_TYPE_GROUP = 2;

    /**
     * Highlights waiting to be taken off, so a view bound again meanwhile keeps its new text.
     */
    private static final Map<TextView, Object> PENDING_HIGHLIGHTS = new WeakHashMap<>();

    /**
     * 消息文字: the streamed content when there is one, else the message's text (@ messages are
     * HTML, RTC messages show their call type), with emoji and @ tags. When highLight is on and
     * this is the searched message (any message when no message id is given), the search key is
     * highlighted for highLightTime ms (for good when 0).
     */
    @BindingAdapter(value = {"aitMessage", "searchKey", "highLight", "content", "highLightTime", "searchMsgId"}, requireAll = false)
    public static void onAitTextbind(TextView textView, Message message, String searchKey, boolean highLight,
                                     String content, int highLightTime, String searchMsgId) {
        String text;
        if (!TextUtils.isEmpty(content)) {
            text = content;
        } else {
            text = messageText(message);
        }
        setEmojiText(textView, text);
        if (highLight && message != null && (TextUtils.isEmpty(searchMsgId) || TextUtils.equals(message.getMsgId(), searchMsgId))) {
            highLightKey(textView, searchKey, highLightTime);
        }
    }

    /**
     * 合并消息中的摘要行: the text with emoji; the search key is highlighted as in onAitTextbind
     * when this merge message is the searched one.
     */
    @BindingAdapter(value = {"searchText", "searchKey", "highLight", "highLightTime", "msgId", "searchMsgId"}, requireAll = false)
    public static void onSearchTextbind(TextView textView, String text, String searchKey, boolean highLight,
                                        int highLightTime, String msgId, String searchMsgId) {
        setEmojiText(textView, text);
        if (highLight && (TextUtils.isEmpty(searchMsgId) || TextUtils.equals(msgId, searchMsgId))) {
            highLightKey(textView, searchKey, highLightTime);
        }
    }

    /**
     * 含表情的文字
     */
    @BindingAdapter(value = {"emojiText"}, requireAll = false)
    public static void onEmojiTextbind(TextView textView, String text) {
        setEmojiText(textView, text);
    }

    /**
     * 引用消息的文字(含表情)
     */
    @BindingAdapter(value = {"quoteMsg"}, requireAll = false)
    public static void onQuoteMsgBind(TextView textView, String quoteText) {
        setEmojiText(textView, quoteText);
    }

    /**
     * 聊天文字气泡: limited to a share of the screen width.
     */
    @BindingAdapter(value = {"chatText"}, requireAll = false)
    public static void onChatTextbind(TextView textView, boolean limitWidth) {
        if (limitWidth) {
            textView.setMaxWidth(bubbleWidth(textView));
        }
    }

    /**
     * 引用文字: limited like the chat bubble.
     */
    @BindingAdapter(value = {"chatQuoteText"}, requireAll = false)
    public static void onChatQuoteTextbind(TextView textView, boolean limitWidth) {
        if (limitWidth) {
            textView.setMaxWidth(bubbleWidth(textView));
        }
    }

    /**
     * 合并消息/自定义消息的卡片: a card has no width of its own, so it gets the bubble width.
     */
    @BindingAdapter(value = {"chatMergeText"}, requireAll = false)
    public static void onChatMergeTextbind(View view, boolean limitWidth) {
        if (!limitWidth) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = bubbleWidth(view);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 会话列表的未读数: hidden while selecting sessions or with nothing unread; a shielded session
     * shows an empty badge (a dot) instead of the count; counts over 99 show "99+".
     */
    @BindingAdapter(value = {"shieldStatus", "unreadCnt", "showReSend"}, requireAll = false)
    public static void onAudioLengthBind(TextView textView, int shieldStatus, int unreadCnt, boolean showReSend) {
        if (showReSend || unreadCnt <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        if (shieldStatus == 1) {
            textView.setText("");
        } else {
            textView.setText(unreadCnt > 99 ? "99+" : String.valueOf(unreadCnt));
        }
    }

    /**
     * 不能发送消息时的提示: why this session takes no messages.
     */
    @BindingAdapter(value = {"sessionHint"}, requireAll = false)
    public static void onSessionHintText(TextView textView, SessionPageDataSource dataSource) {
        if (dataSource == null || dataSource.getSession() == null) {
            textView.setText("");
            return;
        }
        Session session = dataSource.getSession();
        if (session.getSessionType() == SESSION_TYPE_GROUP) {
            Group group = dataSource.getGroup() != null ? dataSource.getGroup().get() : null;
            if (group != null && group.isDisMiss()) {
                textView.setText("该群聊已解散，无法发送消息");
            } else if (group != null && group.isExit()) {
                textView.setText("你已不在该群聊中，无法发送消息");
            } else {
                textView.setText("当前群聊已禁止发言");
            }
        } else if (session.getSessionType() == SESSION_TYPE_SINGLE) {
            textView.setText("对方账号已停用，无法发送消息");
        } else {
            textView.setText("");
        }
    }

    /**
     * 已选人员头像下的名称
     */
    @BindingAdapter(value = {"headTitle"}, requireAll = false)
    public static void setHeadTitle(TextView textView, IDataNode node) {
        textView.setText(node == null ? "" : node.getTitle());
    }

    private static String messageText(Message message) {
        if (message == null || message.getMsgData() == null) {
            return "";
        }
        switch (message.getMsgType()) {
            case MSG_TYPE_AT:
                return String.valueOf(Html.fromHtml(message.getMsgData().getAtMsg().getText()));
            case MSG_TYPE_RTC:
                if (message.getMsgData().getRtcMsg().getType() == BaseDefine.RTCType.RTC_TYPE_VIDEO) {
                    return "[视频通话]";
                }
                return "[语音通话]";
            default:
                return message.getMsgData().getTextMsg().getText();
        }
    }

    private static void setEmojiText(TextView textView, String text) {
        PENDING_HIGHLIGHTS.remove(textView);
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }
        MoonUtils.identifyFaceExpressionAndATags(textView.getContext(), textView, text, true, false);
    }

    private static void highLightKey(final TextView textView, String searchKey, int highLightTime) {
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        final CharSequence shown = textView.getText();
        String lowerText = shown.toString().toLowerCase(Locale.getDefault());
        String lowerKey = searchKey.toLowerCase(Locale.getDefault());
        SpannableString highlighted = new SpannableString(shown);
        boolean found = false;
        int index = lowerText.indexOf(lowerKey);
        while (index >= 0) {
            found = true;
            highlighted.setSpan(new BackgroundColorSpan(HIGHLIGHT_COLOR), index, index + lowerKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lowerText.indexOf(lowerKey, index + lowerKey.length());
        }
        if (!found) {
            return;
        }
        textView.setText(highlighted);
        if (highLightTime > 0) {
            final Object token = new Object();
            PENDING_HIGHLIGHTS.put(textView, token);
            textView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PENDING_HIGHLIGHTS.get(textView) == token) {
                        PENDING_HIGHLIGHTS.remove(textView);
                        textView.setText(shown);
                    }
                }
            }, highLightTime);
        }
    }

    private static int bubbleWidth(View view) {
        return (int) (view.getResources().getDisplayMetrics().widthPixels * BUBBLE_WIDTH_RATIO);
    }
}
