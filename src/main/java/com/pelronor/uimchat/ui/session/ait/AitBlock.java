package com.pelronor.uimchat.ui.session.ait;

import java.util.ArrayList;
import java.util.List;

/**
 * One mentioned contact and every place its "@name " text stands in the input box.
 */
public class AitBlock {
    /**
     * The text of one mention, "@name ".
     */
    public String text;
    /**
     * AitContactType of the contact.
     */
    public int aitType;
    /**
     * True when the mention stands for every member of the group.
     */
    public boolean isAitAll;
    /**
     * Places of the mention in the input text.
     */
    public List<AitSegment> segments = new ArrayList<>();

    public AitBlock(String name, int aitType, boolean isAitAll) {
        this.text = "@" + name + " ";
        this.aitType = aitType;
        this.isAitAll = isAitAll;
    }

    public AitSegment addSegment(int start) {
        AitSegment segment = new AitSegment(start, start + text.length() - 1);
        segments.add(segment);
        return segment;
    }

    /**
     * False once no place of the mention is left in the text.
     */
    public boolean valid() {
        return !segments.isEmpty();
    }

    /**
     * A place of the mention in the text, from start to end inclusive.
     */
    public static class AitSegment {
        public int start;
        public int end;

        public AitSegment(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
