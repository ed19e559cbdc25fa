// Stand-in for the activities' base class, whose library is not served: a plain Activity.
package unnamed;

import android.app.Activity;

public class BaseActivity extends Activity {
}
