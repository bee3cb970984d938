// Stand-in for the Yandex layout library's asset URL processor (DivKit, not served): marks that "evsanix-asset" URLs
// are rewritten to the app's assets (the rewrite is the app's EvsaNixImageLoader.resolveUrl).
package app.evsanix.image;

public class AssetUrlProcessor {
}
