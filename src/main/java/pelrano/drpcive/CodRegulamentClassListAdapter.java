/*
 * Adapts a list of CodRegulamentClass articles to a list view, one simple_list_item_1 row per
 * article. Each article is rendered through Html.fromHtml when isHtml is set and as plain text
 * otherwise; item ids are the positions.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Feeds the articles of a legislation chapter to a list view, as HTML when asked to.
 */
public class CodRegulamentClassListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CodRegulamentClass> mCodRegulamentList;
    Activity activity;
    /**
     * When set, article text is parsed as HTML, so its tags become formatting instead of visible
     * text.
     */
    private boolean isHtml;

    public CodRegulamentClassListAdapter(Context context, Activity activity, List<CodRegulamentClass> codRegulamentList, boolean isHtml) {
        mContext = context;
        this.activity = activity;
        mCodRegulamentList = codRegulamentList;
        this.isHtml = isHtml;
    }

    @Override
    public int getCount() {
        return mCodRegulamentList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCodRegulamentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The passed-in view is not reused; a new row is inflated from the activity on every call.
        TextView tvArticol = (TextView) View.inflate(activity, android.R.layout.simple_list_item_1, null);
        String articol = mCodRegulamentList.get(position).getArticol();
        tvArticol.setText(isHtml ? Html.fromHtml(articol) : articol);
        return tvArticol;
    }
}
