/*
 * Plain data holder for one group; its fields are set through the full constructor or the setters
 * and returned unchanged.
 */
package com.iflytek.cloud.im.entity.group;

/**
 * A group the user is in: id, name, owner, and whether it was disbanded.
 */
public class Group {

    private String gid;
    private String name;
    private String owner;
    private boolean disbanded;

    /**
     * Leaves gid, name and owner null and disbanded false until the setters run.
     */
    public Group() {
    }

    public Group(String gid, String name, String owner, boolean disbanded) {
        this.gid = gid;
        this.name = name;
        this.owner = owner;
        this.disbanded = disbanded;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public boolean isDisbanded() {
        return disbanded;
    }

    public void setDisbanded(boolean disbanded) {
        this.disbanded = disbanded;
    }
}
