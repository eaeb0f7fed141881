/*
 * Single-method check with no arguments that answers yes or no through isAtTop.
 */
package com.dorravex.OAConnect.ui.control;

public interface PullDownTopCondition {
    boolean isAtTop();
}
