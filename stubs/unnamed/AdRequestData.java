// Stand-in for the ad service's request, which is not rebuilt here: it carries nothing.
package unnamed;

public class AdRequestData {

	public static class Builder {
		public AdRequestData build() {
			return new AdRequestData();
		}
	}
}
