package com.weldanor.utils.user_interface.interfaces;

import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

/**
 * Shows a fragment at a navigation level; clear drops every screen shown before.
 */
public interface Navigable {
    void navigate(BaseFragment fragment, NavigationLevel level, boolean clear);
}
