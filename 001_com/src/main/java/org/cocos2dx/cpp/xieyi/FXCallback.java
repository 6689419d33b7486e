package org.cocos2dx.cpp.xieyi;

/** What the agreement dialog's user chose: true for its ok button, false for its cancel button. */
public interface FXCallback {
    void onResult(boolean agreed);
}
