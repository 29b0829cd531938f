/*
 * Process-wide stack of login dialogs. push hides the top dialog and shows the new one, pop
 * dismisses the top and shows the one below, and clear dismisses them all.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.app.Dialog;

import java.util.Stack;

/**
 * The login panels, one above the other: only the top one is visible.
 */
public class DialogStack {

    private static DialogStack instance;
    private final Stack<Dialog> mStack = new Stack<>();

    public static DialogStack getInstance() {
        if (instance == null) {
            instance = new DialogStack();
        }
        return instance;
    }

    /**
     * Hides the top dialog and shows the new one above it.
     */
    public void push(Dialog dialog, Activity activity) {
        if (!mStack.isEmpty()) {
            // hide() keeps the dialog and its typed text, so pop() can show it again as it was.
            mStack.peek().hide();
        }
        mStack.push(dialog);
        dialog.show();
    }

    /**
     * Dismisses the top dialog and shows the one below it again.
     */
    public void pop(Activity activity) {
        if (mStack.isEmpty()) {
            // Popping an empty stack does nothing.
            return;
        }
        mStack.pop().dismiss();
        if (!mStack.isEmpty()) {
            mStack.peek().show();
        }
    }

    public void clear() {
        while (!mStack.isEmpty()) {
            // Top first, until none is left.
            mStack.pop().dismiss();
        }
    }
}
