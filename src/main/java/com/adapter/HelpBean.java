/*
 * Holds the data for one help-menu entry: a title, an icon resource ID, and two child strings.
 * HelpItemAdapter checks the child strings to decide whether the entry expands and whether its
 * child shows the contact layout.
 */
package com.adapter;

public class HelpBean {
    private String ItemTitle;
    private String ChildTx;
    private int IconSource;
    private String ChildTx1;

    public HelpBean(String ItemTitle, String ChildTx,String ChildTx1, int IconSource) {
        this.ItemTitle = ItemTitle;
        this.IconSource = IconSource;
        this.ChildTx=ChildTx;
        this.ChildTx1=ChildTx1;
    }

    public String getChildTx1() {
        return ChildTx1;
    }

    public String getChildTx() {
        return ChildTx;
    }

    public String getItemTitle() {
        return ItemTitle;
    }

    public int GetIconSource() {
        return IconSource;
    }


}
