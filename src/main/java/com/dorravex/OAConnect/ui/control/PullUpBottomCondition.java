/*
 * Single-method check with no arguments that answers yes or no through isAtBottom.
 */
package com.dorravex.OAConnect.ui.control;

public interface PullUpBottomCondition {
    boolean isAtBottom();
}
