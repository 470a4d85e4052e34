// Stand-in for Unity's player activity, the host that the game runs in. Unity itself is not
// rebuilt: this is a plain Activity for UnityActivity to extend, with no player view.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
