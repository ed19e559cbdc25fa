// Stand-in for the library's image loader, whose library is not served: hands on to Picasso,
// which loads the image for real.
package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ImageLoader {

	public static Picasso with(Context context) {
		return Picasso.with(context);
	}
}
