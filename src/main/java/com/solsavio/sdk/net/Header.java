package com.solsavio.sdk.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Http头信息：状态行加上按顺序排列的头项（HeaderEntry）
 */
public class Header {

    private String topLine;

    private final List<HeaderEntry> entries = new ArrayList<HeaderEntry>();

    public void setTopLine(String topLine) {
        this.topLine = topLine;
    }

    public void add(String key, String value) {
        entries.add(new HeaderEntry(key, value));
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    /**
     * 遍历头项，元素类型为 HeaderEntry
     */
    public Iterator iterator() {
        return entries.iterator();
    }
}
