/*
 * One question-and-answer entry in a forum listing: category, content, post and circle ids,
 * source, image, price, a status code, a reply count, a creation time string and a deletion flag.
 * Every field passes through a getter and a setter with no logic in between.
 */
package com.alroza.milsay.bean;

public class ForumInterlocutionEntity {
    private String category;
    private String content, post_id;
    private String from,circle_id;
    private String image;
    /**
     * Price is an int here, whereas ForumEntity keeps its price as a String.
     */
    private int price;
    private int status;//1:未被提问人看到 2：已追问 3：未追问 4：提问人收藏 5:代发
    private int replyTimes;
    private String created_at_hm;
    /**
     * Raw int flag. Nothing here turns it into a boolean, so callers compare the value themselves.
     */
    private int can_delete;

    public int getCan_delete() {
        return can_delete;
    }

    public String getCategory() {
        return category;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at_hm() {
        return created_at_hm;
    }

    public String getFrom() {
        return from;
    }

    public String getImage() {
        return image;
    }

    public String getPost_id() {
        return post_id;
    }

    public int getPrice() {
        return price;
    }

    public int getReplyTimes() {
        return replyTimes;
    }

    public int getStatus() {
        return status;
    }

    public void setCan_delete(int can_delete) {
        this.can_delete = can_delete;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at_hm(String created_at_hm) {
        this.created_at_hm = created_at_hm;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReplyTimes(int replyTimes) {
        this.replyTimes = replyTimes;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
