package com.Evtezo.logoMaker.utility;

/**
 * An industry the user can choose for the logo. type is "Local" (templates ship with the app) or
 * "Server" (templates need the network). status is "Active" for every shipped industry and nothing
 * reads it, so it is not kept.
 */
public class Category {
    private final String name;
    private final String type;

    public Category(String name, String type, String status) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
