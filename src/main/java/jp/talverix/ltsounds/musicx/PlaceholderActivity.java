/*
 * An empty Activity subclass with no behavior of its own.
 */
package jp.talverix.ltsounds.musicx;

import android.app.Activity;

public class PlaceholderActivity extends Activity {
}
