/*
 * A key listener that never consumes a key event, because onKey always returns false.
 */
package kankan.wheel.listeners;

import android.view.KeyEvent;
import android.view.View;

public class MyKeyListener implements View.OnKeyListener {
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}
}
