/*
 * String constants naming the custom message kinds; CustomAttachParser switches on them to choose
 * an attachment class.
 */
package com.alroza.milsay.bean.attachment;

public interface CustomAttachmentType {
    String Comment = "comment";
    /**
     * 超链接
     */
    String Href = "href";
    /**
     * 发送占星命盘
     */
    String Astro = "astro";

    String Image = "image";
    String Service = "service";
    String InviteChat = "invite_chat";
    String Chat = "chat";
    String Card = "card";
}
