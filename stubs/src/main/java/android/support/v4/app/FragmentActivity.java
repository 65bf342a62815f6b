// Stand-in for the support library's FragmentActivity: Glide 3.7.0 refers to it; nothing here
// uses it.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
