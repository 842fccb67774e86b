/*
 * Holds one row of the platform table: its id, name and icon. PlatformManager.loadAll builds
 * these, and nothing in the class changes the fields after the constructor.
 */
package com.dalsalor.common.db.entity;

/**
 * A game platform as the local database stores it.
 */
public class Platform {
    private String id;
    private String name;
    private String icon;

    public Platform(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
