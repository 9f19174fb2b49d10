package com.pelronor.uimchat.ui.session.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;

import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IDataOpreateView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the "@" mentions of the session input box. The box's TextWatcher hands every change in;
 * typing "@" in a group session opens the member picker (ContactHandler.aitMsg), whose choice
 * comes back through insertAit. A mention is one block of text "@name "; deleting into it removes
 * the rest of it, typing into it turns it back into plain text. getAitTeamMember lists the uids
 * still mentioned when the message is sent.
 */
public class AitManager {
    private static AitManager instance;

    private String groupId;
    private AitTextChangeListener listener;
    /**
     * uid → mention, in the order they were added.
     */
    private final Map<String, AitBlock> aitContacts = new LinkedHashMap<>();
    /**
     * Cursor position after the last change; new mentions are inserted here.
     */
    public int curPos;

    private boolean ignoreTextChange = false;
    /**
     * True while the picker opened by a typed "@" is showing; the "@" is already in the text.
     */
    private boolean aitTyped = false;
    private int editStart;
    private int editBefore;
    private int editCount;

    public static AitManager ins() {
        if (instance == null) {
            synchronized (AitManager.class) {
                if (instance == null) {
                    instance = new AitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new input box: earlier mentions are dropped.
     *
     * @param groupId the group of the session, empty for a session that is no group; typing "@"
     *                opens the member picker only in a group
     * @param robot   whether robots may be mentioned; there are none to pick here
     */
    public void setParams(Context context, String groupId, boolean robot) {
        this.groupId = groupId;
        aitContacts.clear();
        curPos = 0;
        aitTyped = false;
        ignoreTextChange = false;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The uids still mentioned in the text.
     */
    public List<String> getAitTeamMember() {
        List<String> uids = new ArrayList<>();
        for (Map.Entry<String, AitBlock> entry : aitContacts.entrySet()) {
            if (entry.getValue().valid()) {
                uids.add(entry.getKey());
            }
        }
        return uids;
    }

    public AitBlock getAitBlock(String uid) {
        return aitContacts.get(uid);
    }

    /**
     * Inserts a mention of uid at start.
     *
     * @param needInsertAitInText false when the "@" was typed by the user and stands right before
     *                            start
     * @param isAitAll            true when the mention means every member
     */
    public void insertAitMemberInner(String uid, String name, int type, int start, boolean needInsertAitInText,
                                     boolean isAitAll) {
        if (TextUtils.isEmpty(uid) || name == null) {
            return;
        }
        String content = needInsertAitInText ? "@" + name + " " : name + " ";
        int segmentStart = needInsertAitInText ? start : start - 1;
        if (segmentStart < 0) {
            return;
        }
        shift(start, content.length());
        if (listener != null) {
            ignoreTextChange = true;
            listener.onTextAdd(content, start, content.length());
            ignoreTextChange = false;
        }
        AitBlock block = aitContacts.get(uid);
        if (block == null) {
            block = new AitBlock(name, type, isAitAll);
            aitContacts.put(uid, block);
        }
        block.addSegment(segmentStart);
        curPos = start + content.length();
    }

    /**
     * Result of the member picker: every chosen member is mentioned at the cursor, then the picker
     * is closed.
     */
    public void insertAit(List<IDataNode> nodes, IDataOpreateView view) {
        boolean atInText = aitTyped;
        aitTyped = false;
        if (nodes != null) {
            String loginUid = MainStore.ins().getLoginUid();
            for (IDataNode node : nodes) {
                if (node == null || TextUtils.equals(node.getId(), loginUid)) {
                    continue;
                }
                String name = node instanceof User ? ((User) node).getNickName() : node.getTitle();
                insertAitMemberInner(node.getId(), name, AitContactType.TEAM_MEMBER, curPos, !atInText, false);
                atInText = false;
            }
        }
        if (view != null) {
            view.finish();
        }
    }

    /**
     * The member picker reports through insertAit; a result that reaches the session page only
     * ends a pending "@".
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            aitTyped = false;
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ignoreTextChange) {
            return;
        }
        editStart = start;
        editBefore = before;
        editCount = count;
        curPos = start + count;
    }

    public void afterTextChanged(Editable s) {
        if (ignoreTextChange) {
            return;
        }
        int start = editStart;
        int before = editBefore;
        int count = editCount;
        editBefore = 0;
        editCount = 0;
        if (before > 0 && count > 0) {
            // replaced text: the mentions it touches become plain text
            dropTouched(start, start + before - 1);
            shift(start + before, count - before);
        } else if (before > 0) {
            deleted(start, before);
        } else if (count > 0) {
            inserted(s, start, count);
        }
    }

    private void inserted(Editable s, int start, int count) {
        // typing inside a mention turns it into plain text
        dropTouched(start, start - 1);
        shift(start, count);
        if (count == 1 && s != null && start < s.length() && s.charAt(start) == '@' && !TextUtils.isEmpty(groupId)) {
            aitTyped = true;
            curPos = start + 1;
            ContactHandler.getInstance().aitMsg(groupId);
        }
    }

    private void deleted(int start, int length) {
        int deleteEnd = start + length - 1;
        int remainStart = -1;
        int remainLength = 0;
        for (AitBlock block : aitContacts.values()) {
            Iterator<AitBlock.AitSegment> iterator = block.segments.iterator();
            while (iterator.hasNext()) {
                AitBlock.AitSegment segment = iterator.next();
                if (deleteEnd < segment.start) {
                    segment.start -= length;
                    segment.end -= length;
                } else if (start <= segment.end) {
                    iterator.remove();
                    int left = Math.max(0, start - segment.start);
                    int right = Math.max(0, segment.end - deleteEnd);
                    if (left + right > 0 && remainStart == -1) {
                        remainStart = left > 0 ? segment.start : start;
                        remainLength = left + right;
                    }
                }
            }
        }
        curPos = start;
        if (remainStart >= 0) {
            // the rest of a cut mention goes as well
            shift(remainStart + remainLength, -remainLength);
            if (listener != null) {
                ignoreTextChange = true;
                listener.onTextDelete(remainStart, remainLength + 1);
                ignoreTextChange = false;
            }
            curPos = remainStart;
        }
    }

    /**
     * Removes the segments that have a character in from..to, or that contain the gap before
     * from when to is from - 1 (an insertion point strictly inside a mention).
     */
    private void dropTouched(int from, int to) {
        for (AitBlock block : aitContacts.values()) {
            Iterator<AitBlock.AitSegment> iterator = block.segments.iterator();
            while (iterator.hasNext()) {
                AitBlock.AitSegment segment = iterator.next();
                boolean touched = to >= from
                        ? from <= segment.end && to >= segment.start
                        : from > segment.start && from <= segment.end;
                if (touched) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Moves the segments that start at or after from by changed characters.
     */
    private void shift(int from, int changed) {
        if (changed == 0) {
            return;
        }
        for (AitBlock block : aitContacts.values()) {
            for (AitBlock.AitSegment segment : block.segments) {
                if (segment.start >= from) {
                    segment.start += changed;
                    segment.end += changed;
                }
            }
        }
    }
}
