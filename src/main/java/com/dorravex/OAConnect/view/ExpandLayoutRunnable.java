/*
 * Stores how much taller the expandable view is than its inner text view, using their heights at
 * the moment it runs.
 */
package com.dorravex.OAConnect.view;

class ExpandLayoutRunnable implements Runnable {
    final ExpandableTextView expandView;

    ExpandLayoutRunnable(ExpandableTextView expandView) {
        this.expandView = expandView;
    }

    @Override
    public void run() {
        expandView.heightDifference = expandView.getHeight() - expandView.textView.getHeight();
    }
}
