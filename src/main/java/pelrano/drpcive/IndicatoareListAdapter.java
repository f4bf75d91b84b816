package pelrano.drpcive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * IndicatoareListAdapter class extends BaseAdapter
 * Adapter class that feeds a list of Indicator items to a list view.
 * <p>
 * The constructor expects the Context, List<Indicator> and the Activity of the calling activity
 * <p>
 *  the more info button of each item leads to the IndicatoareDetails activity
 */
public class IndicatoareListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Indicator> mIndicatorList;
    Activity activity;

    public IndicatoareListAdapter(Context context, List<Indicator> indicatorList, Activity activity) {
        mContext = context;
        mIndicatorList = indicatorList;
        this.activity = activity;
    }

    public void addListItemToAdapter(List<Indicator> list) {

        // add new items to the List<Indicator>
        mIndicatorList.addAll(list);

        // notify the adapter that the data set has changed.
        // This means that new view will be created
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mIndicatorList.size();
    }

    @Override
    public Object getItem(int i) {
        return mIndicatorList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        View v = View.inflate(mContext, R.layout.item_indicator_list, null);
        TextView tvtitle = (TextView) v.findViewById(R.id.title);
        TextView tvdescription = (TextView) v.findViewById(R.id.description);
        NetworkImageView ivimage = (NetworkImageView) v.findViewById(R.id.imageIndicator);
        ImageView ivMoreInfo = (ImageView)v.findViewById(R.id.ivMoreInfo);
        tvtitle.setText(mIndicatorList.get(position).getName());
        tvdescription.setText(mIndicatorList.get(position).getDescription());

        // Get singleton instance of ImageLoader
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();

        /**
         * Instead of placeHolder drawable, use this method to avoid the using
         * placeHolders on network images.
         *
         */
        // If you are using NetworkImageView
        imageLoader.get(mIndicatorList.get(position).getImageUrl(), ImageLoader.getImageListener(ivimage, android.R.color.white, android.R.color.white));
        ivimage.setImageUrl(mIndicatorList.get(position).getImageUrl(), imageLoader);

        ivMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent detailsIntent = new Intent(mContext, IndicatoareDetails.class);
                detailsIntent.putExtra("nume", mIndicatorList.get(position).getName());
                detailsIntent.putExtra("descriere", mIndicatorList.get(position).getDescription());
                detailsIntent.putExtra("imgLink", mIndicatorList.get(position).getImageUrl());
                detailsIntent.putExtra("streetviewLink", "https://www.google.com/maps/@46.803544,21.662541,3a,75y,186.65h,88.97t/data=!3m6!1e1!3m4!1sAHNEnb4Y5EA8mRhm0zOLpQ!2e0!7i13312!8i6656");
                activity.startActivity(detailsIntent);
            }
        });

        return v;
    }


}
