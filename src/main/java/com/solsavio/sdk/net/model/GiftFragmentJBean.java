package com.solsavio.sdk.net.model;

import java.util.List;

/**
 * 礼包列表（do=gamecode）
 */
public class GiftFragmentJBean {

    private List<GiftDatas> data;

    public List<GiftDatas> getData() {
        return data;
    }

    /**
     * 一个礼包：num 剩余数量，e_date 截止日期，img 图标地址，had 1 表示已领取（code 为领到的礼包码），
     * hd 为礼包标识
     */
    public static class GiftDatas {

        private String name;

        private String num;

        private String e_date;

        private String content;

        private String usage;

        private String img;

        private String game_id;

        private int had;

        private String code;

        private String hd;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getE_date() {
            return e_date;
        }

        public String getContent() {
            return content;
        }

        public String getUsage() {
            return usage;
        }

        public String getImg() {
            return img;
        }

        public String getGame_id() {
            return game_id;
        }

        public int getHad() {
            return had;
        }

        public String getCode() {
            return code;
        }

        public String getHd() {
            return hd;
        }
    }
}
