// Stand-in for the JuHe channel SDK (sign-in and billing): the exit callback; GameExit hands
// the exit to the game, ChannelSDKExit means the channel showed its own.
package com.sjjh.callback;

public interface OnAppExitCallBack {
    void GameExit();

    void ChannelSDKExit();
}
