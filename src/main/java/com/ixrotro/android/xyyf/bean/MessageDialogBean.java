/*
 * Holds the title, message and button text for a message dialog.
 */
package com.ixrotro.android.xyyf.bean;

public class MessageDialogBean {
    public String message;
    public String buttontext;
    public String title;

    public MessageDialogBean() {
    }


}
