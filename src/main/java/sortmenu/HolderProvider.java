/*
 * Contract for any object that can hand out a DownloadController instance.
 */
package sortmenu;

import download.DownloadController;

public interface HolderProvider {
    DownloadController getHolder();
}
