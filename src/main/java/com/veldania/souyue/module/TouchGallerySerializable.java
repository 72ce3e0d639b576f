/*
 * A Serializable pair of picture addresses and a start index. Nothing checks that clickIndex lies
 * within items. For example, clickIndex 3 with two items is accepted, so a reader must bound it.
 */
package com.veldania.souyue.module;

import java.io.Serializable;
import java.util.List;

/** The pictures a gallery shows and the one it opens on. */
public class TouchGallerySerializable implements Serializable {
    private List<String> items;
    private int clickIndex;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public int getClickIndex() {
        return clickIndex;
    }

    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
    }
}
