/*
 * Turns a list of NoticeItem entries into list rows, each showing one notice's text in the
 * nip_publication_single_item layout.
 */
package np.gov.shris.chd.Adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import np.gov.shris.chd.Models.NoticeItem;
import np.gov.shris.chd.R;

public class NIPPublicationAdapter extends ArrayAdapter<NoticeItem>{
    Context context;
    ArrayList<NoticeItem> publicationList;
    /**
     * The resource id goes only to the superclass, because getView inflates its own fixed layout.
     * The list is kept by reference, so getView indexes the same list the superclass counts.
     */
    public NIPPublicationAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<NoticeItem> objects) {
        super(context, resource, objects);
        this.context=context;
        this.publicationList=objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Each call inflates a fresh row with no parent and without reusing convertView, so every
        // row is built from the layout's defaults before the notice text is set.
        NoticeItem publication = publicationList.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.nip_publication_single_item, null);

        TextView notice = (TextView) view.findViewById(R.id.noticeItem);
        notice.setText(publication.notice);
        return view;
    }
}
