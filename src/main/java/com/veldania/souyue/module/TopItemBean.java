/*
 * The list item that BaseListData.parseList builds for viewType 71. It carries the circle's top
 * entries as a list of label and count pairs.
 */
package com.veldania.souyue.module;

import com.veldania.souyue.module.listmodule.BaseListData;

import java.util.ArrayList;

/**
 * 圈子顶部的群聊、直播、社区入口
 */
public class TopItemBean extends BaseListData {
    private ArrayList<ButtomList> buttonList;

    public ArrayList<ButtomList> getButtonList() {
        return buttonList;
    }

    /**
     * Entries are read-only. count stays 0 when the JSON omits it.
     */
    public static class ButtomList implements java.io.Serializable {
        private String label;
        private int count;

        public String getLabel() {
            return label;
        }

        public int getCount() {
            return count;
        }
    }
}
