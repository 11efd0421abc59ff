/*
 * Holds the detail view of one merchant: identity, type, logo image, rating and reviewer count,
 * address and phone, environment images, description, distance, spuseramt, product range, and a
 * nested CommentNew with the newest review. All values are strings, and the image paths and
 * product range are packed as comma-separated text, so callers split and parse them. The outer
 * toString concatenates every field and pulls in CommentNew's own toString for the nested review.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class BShopDetails {
    @JsonKey
    private String spbid; // 商家ID
    @JsonKey
    private String shopbname; // 商家名称
    @JsonKey
    private String shopbtype; // 商家类型
    @JsonKey
    private String log; // 图片
    /**
     * Rating and reviewer count arrive as text; parse them before comparing, since string order
     * puts "10" before "9".
     */
    @JsonKey
    private String score; // 第一个框评分
    @JsonKey
    private String comment_num; // 第一个框评价人数
    @JsonKey
    private String address; // 地址
    @JsonKey
    private String contact_phone; // 联系电话
    /**
     * Split on commas to get the individual paths, for example "a.jpg,b.jpg" gives two entries;
     * check for null before splitting.
     */
    @JsonKey
    private String spenvir; // 商家环境 逗号分隔的图片路径
    @JsonKey
    private String description; // 商家介绍
    /**
     * Text value; convert before sorting or comparing distances, and expect null when none was
     * set.
     */
    @JsonKey
    private String distance; // 距离 单位 公里
    @JsonKey
    private String spuseramt; // 最低积分使用范围
    /**
     * Uses the same comma format as spenvir, so the same splitting and null check apply.
     */
    @JsonKey
    private String spproddesc; // 商品范围 逗号分隔的文字描述 如：烟酒,蔬菜,生鲜
    /**
     * Stays null when no review is set; toString then prints comment_new=null rather than failing.
     */
    @JsonKey
    private CommentNew comment_new;

    /**
     * Concatenates all fourteen fields into one line; null fields appear as the text null.
     */
    @Override
    public String toString() {
        return "BShopDetails [spbid=" + spbid + ", shopbname=" + shopbname + ", shopbtype=" + shopbtype + ", log=" + log + ", score=" + score + ", comment_num=" + comment_num + ", address=" + address
                + ", contact_phone=" + contact_phone + ", spenvir=" + spenvir + ", description=" + description + ", distance=" + distance + ", spuseramt=" + spuseramt + ", spproddesc=" + spproddesc
                + ", comment_new=" + comment_new + "]";
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSpbid() {
        return spbid;
    }

    public void setSpbid(String spbid) {
        this.spbid = spbid;
    }

    public String getShopbname() {
        return shopbname;
    }

    public void setShopbname(String shopbname) {
        this.shopbname = shopbname;
    }

    public String getShopbtype() {
        return shopbtype;
    }

    public void setShopbtype(String shopbtype) {
        this.shopbtype = shopbtype;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getSpenvir() {
        return spenvir;
    }

    public void setSpenvir(String spenvir) {
        this.spenvir = spenvir;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSpuseramt() {
        return spuseramt;
    }

    public void setSpuseramt(String spuseramt) {
        this.spuseramt = spuseramt;
    }

    public String getSpproddesc() {
        return spproddesc;
    }

    public void setSpproddesc(String spproddesc) {
        this.spproddesc = spproddesc;
    }

    /**
     * Returns the stored CommentNew itself, so changes made to it alter this object's nested
     * review.
     */
    public CommentNew getComment_new() {
        return comment_new;
    }

    public void setComment_new(CommentNew comment_new) {
        this.comment_new = comment_new;
    }

    /**
     * Static nested, so it can be instantiated on its own and attached through setComment_new; its
     * six string fields describe one review.
     */
    public static class CommentNew {
        @JsonKey
        private String pr_name;
        @JsonKey
        private String headimg; // 图片路径
        @JsonKey
        private String pr_date; // 最新评论时间
        @JsonKey
        private String pr_score; // 最新评论评分
        @JsonKey
        private String reviews; // 最新评论内容
        @JsonKey
        private String productname; // 最新评论产品名称

        public String getPr_name() {
            return pr_name;
        }

        public void setPr_name(String pr_name) {
            this.pr_name = pr_name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getPr_date() {
            return pr_date;
        }

        public void setPr_date(String pr_date) {
            this.pr_date = pr_date;
        }

        public String getPr_score() {
            return pr_score;
        }

        public void setPr_score(String pr_score) {
            this.pr_score = pr_score;
        }

        public String getReviews() {
            return reviews;
        }

        public void setReviews(String reviews) {
            this.reviews = reviews;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        /**
         * Prints all six fields, and this text appears inside BShopDetails.toString whenever
         * comment_new is set.
         */
        @Override
        public String toString() {
            return "CommentNew [pr_name=" + pr_name + ", headimg=" + headimg + ", pr_date=" + pr_date + ", pr_score=" + pr_score + ", reviews=" + reviews + ", productname=" + productname + "]";
        }

    }

}
