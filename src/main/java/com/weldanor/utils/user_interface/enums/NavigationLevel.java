package com.weldanor.utils.user_interface.enums;

/**
 * How deep a screen sits in the navigation. Navigating to a level replaces the screens of that
 * depth and deeper; FIRST_BACKABLE is a first-level screen laid over the current first level, so
 * back returns to it. The full-screen variants have the depth of their plain level.
 */
public enum NavigationLevel {
    FIRST(0),
    FIRST_BACKABLE(0),
    SECOND(1),
    THIRD(2),
    THIRD_FULL_SCREEN(2),
    FOURTH(3),
    FOURTH_FULL_SCREEN(3);

    private final int depth;

    NavigationLevel(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }
}
