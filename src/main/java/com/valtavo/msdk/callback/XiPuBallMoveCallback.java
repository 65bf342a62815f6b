/*
 * Receives the bounds where a dragged menu ball came to rest.
 */
package com.valtavo.msdk.callback;

public interface XiPuBallMoveCallback {

    void onSaveLocation(int left, int top, int right, int bottom);
}
