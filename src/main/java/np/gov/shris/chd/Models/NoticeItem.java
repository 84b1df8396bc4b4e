/*
 * One publication or notice: the file it is saved as, its title, its details, and the URL that
 * DownloadManager fetches it from (AppConstants.DOWNLOAD_URL_PREFIX + the path on the server).
 */
package np.gov.shris.chd.Models;

import np.gov.shris.chd.Helpers.AppConstants;

public class NoticeItem {
    public String file;
    public String notice;
    public String description;
    public String fileUrl;

    public NoticeItem(String file, String notice, String description, String path) {
        this.file = file;
        this.notice = notice;
        this.description = description;
        this.fileUrl = AppConstants.DOWNLOAD_URL_PREFIX + path;
    }
}
