/*
 * Shows saved practice progress as a list, one row per key/value entry of a sorted map that
 * ProgressHelper loads from shared preferences. The exercise name, level, score, percentage, star
 * rating and trend arrow for each row are all parsed from that entry's key and value by
 * ProgressHelper. The map lives in a static field, so every instance shows the same data and
 * readProgressMap replaces it for all of them. Tapping a Learn Notes row opens that level in
 * LearnNoteActivity, and any other row calls goBack on the hosting ProgressListActivity.
 */
package com.jallerel.trumpet.songspro.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.activities.LearnNoteActivity;
import com.jallerel.trumpet.songspro.activities.ProgressListActivity;
import com.jallerel.trumpet.songspro.managers.ProgressHelper;

import java.util.HashMap;
import java.util.TreeMap;

public class ProgressListAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater mInflater;
    private Context context;

    private static float dipSmallTextSize = 18;
    private static float dipBigTextSize = 24;
    private static int progressMapIdx = 0;
    private static SharedPreferences sharedPrefs;
    /**
     * Shared by all adapter instances. Its sorted key order sets the row order, so row n shows the
     * n-th smallest key.
     */
    private static TreeMap<String,String> progressMap;
    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;

    public ListView listview;

    public ProgressListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        readProgressMap(context);
    }

    /**
     * The cast needs ProgressHelper to return a TreeMap; any other Map type throws
     * ClassCastException here.
     */
    public static void readProgressMap(Context context){
        progressMap = (TreeMap<String, String>) ProgressHelper.openProgressMapFromPrefs(context);
    }


    @Override
    public int getCount() {
        return progressMap.size();
    }

    @Override
    public Object getItem(int position) {
        // The key set is copied into an array on every call just to index it, so each lookup costs
        // time in proportion to the map size.
        String progressKey = (String)progressMap.keySet().toArray()[position];
        return progressMap.get(progressKey);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;

        Log.v("ProgressListAdapter","getView position:"+position+" idx:"+progressMapIdx);
        // Child views are inflated and looked up only for a new row. A recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view =  mInflater.inflate (R.layout.progress_adapter_item, parent, false);

            holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.lineItem);
            holder.exerciseHeaderLine = (TextView) view.findViewById(R.id.exerciseHeaderLine);
            holder.starImage = (ImageView)view.findViewById(R.id.starImageView);
            holder.levelTextView = (TextView) view.findViewById(R.id.levelTextView);
            holder.scoreTextView = (TextView) view.findViewById(R.id.scoreTextView);
            holder.percentTextView = (TextView) view.findViewById(R.id.percentTextView);
            holder.trendImage = (ImageView)view.findViewById(R.id.trendImage);

            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder)convertView.getTag();
        }
        // Every attribute below is set again on each bind, because a recycled row still carries
        // the previous row's text sizes, colours and images.
        holder.relativeLayout.setBackgroundResource(R.drawable.gradient);

        String progressKey = (String)progressMap.keySet().toArray()[position];
        String progressValue = progressMap.get(progressKey);

        //set exercise name
        String exerciseName = ProgressHelper.getExerciseFromKey(progressKey);
        holder.exerciseHeaderLine.setText(exerciseName.toUpperCase());
        holder.exerciseHeaderLine.setTextColor(Color.parseColor("#FFFFFF"));

        //set level info
        String levelKey = ProgressHelper.getLevelFromKey(progressKey);
        holder.levelTextView.setText(levelKey);
        holder.levelTextView.setTextColor(Color.parseColor("#FDD017"));
        // Longer labels get the smaller size. A 10-character level name uses 18 and a 9-character
        // one uses 24.
        if(levelKey.length() >= 10){
            holder.levelTextView.setTextSize(dipSmallTextSize);
        }else{
            holder.levelTextView.setTextSize(dipBigTextSize);
        }

        String scoreKey = ProgressHelper.getScoreFromValue(progressValue);
        holder.scoreTextView.setText(scoreKey);
        holder.scoreTextView.setTextColor(Color.parseColor("#FDD017"));
        // Scores of 5 or more characters, such as "12345", use the small size, and "1234" uses the
        // big one.
        if(scoreKey.length() >= 5){
            holder.scoreTextView.setTextSize(dipSmallTextSize);
        }else{
            holder.scoreTextView.setTextSize(dipBigTextSize);
        }

        //set percentage info
        String percentKey = ProgressHelper.getPercentageFromValue(progressValue);
        holder.percentTextView.setText(percentKey);
        int percentageInt = ProgressHelper.getPercentageIntFromValue(progressValue);
        String colorString = ProgressHelper.getColorFromPercentage(percentageInt);
        holder.percentTextView.setTextColor(Color.parseColor(colorString));

        //set star rating
        int numberCorrect = ProgressHelper.getNumberCorrectFromValue(progressValue);
        // The first tier that matches wins. For example, 120 correct at 85% fails the 90% bar for
        // three stars but earns two. 60 correct at 65% earns one star, and 9 correct earns none
        // whatever the percentage.
        if(numberCorrect > 100 && percentageInt >= 90 ){
            holder.starImage.setImageResource(R.drawable.three_star);
        }else if(numberCorrect > 50 && percentageInt >= 70 ){
            holder.starImage.setImageResource(R.drawable.two_star);
        } else if(numberCorrect >= 10){
            holder.starImage.setImageResource(R.drawable.one_star);
        } else{
            holder.starImage.setImageResource(R.drawable.no_star);
        }

        //set trend image
        int trend = ProgressHelper.getTrendFromValue(progressValue);
        // Any trend value other than TREND_UP or TREND_DOWN falls through to the orange arrow.
        if (trend == ProgressHelper.TREND_UP){
            holder.trendImage.setImageResource(R.drawable.up_green_arrow);
        }else if (trend == ProgressHelper.TREND_DOWN){
            holder.trendImage.setImageResource(R.drawable.red_arrow_down);
        }else{
            holder.trendImage.setImageResource(R.drawable.orange_arrow);
        }


        // A new listener replaces the old one on each bind, so a recycled row always opens the
        // entry for the position it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String key = (String)progressMap.keySet().toArray()[position];
                String value = progressMap.get(key);

                // The regex "[|]" splits on a literal pipe. A key like "3|Beginner" gives exercise
                // position 3 and level name "Beginner", and a first part that is not numeric
                // throws NumberFormatException.
                String[] keyArray = key.split("[|]");
                int pos = Integer.parseInt(keyArray[0]);
                String levelName = keyArray[1];

                // The else branch casts context, so this adapter must be built with a
                // ProgressListActivity unless every row is a Learn Notes row.
                if(pos == ProgressHelper.EXERCISE_LEARN_NOTES)
                {
                    Intent intent = new Intent(context, LearnNoteActivity.class);
                    intent.putExtra("LEVEL_FROM_PROGRESS", levelName);
                    context.startActivity(intent);
                }
                else
                {
                    ((ProgressListActivity)context).goBack();
                }
            }
        });

        return view;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    static class ViewHolder {
        RelativeLayout relativeLayout;
        TextView exerciseHeaderLine;
        TextView levelTextView;
        TextView scoreTextView;
        TextView percentTextView;
        ImageView trendImage;
        ImageView starImage;
    }

}
