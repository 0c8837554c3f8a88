package com.solsavio.sdk.net.model;

import java.util.List;

/**
 * 游戏消息列表（do=notice）
 */
public class MsgFragmentJBean {

    private List<Datas> data;

    public List<Datas> getData() {
        return data;
    }

    /**
     * 一条消息：read 0 未读 / 1 已读，id 为消息标识（notice_id）
     */
    public static class Datas {

        private String id;

        private String title;

        private String author;

        private String create_time;

        private String content;

        private int read;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public int getRead() {
            return read;
        }
    }
}
