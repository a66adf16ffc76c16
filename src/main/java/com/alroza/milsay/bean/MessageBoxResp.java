/*
 * Collects MessageBox items into a list created on first addMessage; getMessages returns null
 * until then.
 */
package com.alroza.milsay.bean;

import java.util.ArrayList;

public class MessageBoxResp {
    private ArrayList<MessageBox> messages;

    public void addMessage(MessageBox messageBox){
        if(messages==null){
            messages=new ArrayList<>();
        }
        messages.add(messageBox);
    }

    public ArrayList<MessageBox> getMessages() {
        return messages;
    }

}
