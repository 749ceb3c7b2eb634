package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import java.util.Objects;

/**
 * A row of the invite screens: type 1 is a department, type 2 a person. Rows are equal when their
 * ids are, so a person picked on one screen matches the same person loaded again on another.
 */
public class InviteBeans {
    String id;
    String name;
    String position;
    String imagePath;
    int type;
    boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InviteBeans && Objects.equals(id, ((InviteBeans) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
