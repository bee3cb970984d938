// Stand-in for the holder of the small fragment-navigation library (its Cicerone, not served by a registry): holds the
// router (a), download.DownloadController.
package j4;

import download.DownloadController;

public class c_2 {
    public final DownloadController a = new DownloadController();
}
