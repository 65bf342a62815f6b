// Stand-in for the Unity engine's UnityPlayerActivity: the activity the game's player runs in,
// here a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
