// Stand-in for the library's dialog, whose library is not served: its Builder is Android's own.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class CompatDialog {

	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
