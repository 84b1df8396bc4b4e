/*
 * The answer of RetrofitInterface.getNews(), filled by Gson: the notices under "news".
 */
package np.gov.shris.chd.Models;

import java.util.List;

public class NewsStatics {
    public List<NoticeItem> news;
}
