/*
 * Serializable model of one news channel: an id, a display name and flags for whether it is
 * selected, fixed and editable. Two channels count as the same through isSameChannel, which
 * compares ids. equals is not overridden, so list comparisons elsewhere match items by reference.
 */
package com.zalvovel.news.channel;

import java.io.Serializable;

public class ChannelItem implements Serializable{

    /**
     * -1 means no id has been given yet; every constructor replaces it.
     */
    private int id = -1;
    private String name;
    private boolean selected = false;
    private boolean fixed = false;
    private boolean editable = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        // Does nothing; the id is only set by the constructors.
    }


    public ChannelItem(int id, String name) {
        this(id, name, true);
    }

    /**
     * Any item built through this constructor, or through the two-argument one, is marked fixed.
     */
    public ChannelItem(int id, String name, boolean editable) {
        this.id = id;
        this.name = name;
        this.editable = editable;
        fixed = true;
    }

    public ChannelItem(int id, String name, boolean editable, boolean fixed) {
        this.id = id;
        this.name = name;
        this.editable = editable;
        this.fixed = fixed;
    }

    /**
     * Integer flags, as read from a stored row: only 1 gives true, so 0, 2 or -1 all give false.
     */
    public ChannelItem(int id, String name, int editable, int fixed) {
        this.id = id;
        this.name = name;
        this.editable = editable == 1;
        this.fixed = fixed == 1;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isSameChannel(ChannelItem item) {
        if (item == null) return false;
        return item.getId() == getId();
    }
}
