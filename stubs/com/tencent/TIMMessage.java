package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent IM SDK's message (a live-video IM SDK served by no registry): its elements. */
public class TIMMessage {
    private final List<TIMTextElem> elements = new ArrayList<TIMTextElem>();

    /** 0 when added. */
    public int addElement(TIMTextElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMTextElem getElement(int index) {
        return elements.get(index);
    }
}
