/*
 * Draws a Song's note list as RecyclerView cells: a clef and time-signature cell, one cell per
 * note, rest or bar entry, and a closing cell. It can also overlay the note a user is playing on
 * one of those cells. Callers load a song with updateTune, report progress with updateUserPlay and
 * mark success with setCorrect. Each of these stores state in fields (currentNoteCount,
 * notePosUser, isAppPlayingTune, isCorrect) and redraws every cell with notifyDataSetChanged.
 * onBindViewHolder reads that shared state to colour, hide or animate the note at
 * currentNoteCount. Every note, sharp, dot and ledger is placed from per-position dp tables
 * converted to pixels.
 */
package com.jallerel.trumpet.songspro.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.activities.MenuActivity;
import com.jallerel.trumpet.songspro.managers.SoundManager;
import com.jallerel.trumpet.songspro.models.Note;
import com.jallerel.trumpet.songspro.models.Song;

import java.util.Arrays;

//Shows a tune as a treble staff: a start cell with clef and time signature,
//one cell per note, rest or bar line, and an end cell.
//Note positions are 1-based indexes into MenuActivity.allNoteNamesArray;
//positions above NOTE_POS_B_4 are drawn rotated (stem down).
public class ScoreTuneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    //Start of the score with Treble Clef and Time
    private static int VIEW_TYPE_START = 0;
    //One Type of Score Item eg Note images and rests
    private static int VIEW_TYPE_SCORE_ITEM = 1;

    /**
     * End cell type. getItemViewType gives it only to the last position, notes.size() + 1.
     */
    private static int VIEW_TYPE_END = 2;


    /**
     * The song being drawn. Its notes list decides the item count and the contents of each cell,
     * and updateTune replaces it.
     */
    private Song tune;
    private Context mContext;

    /**
     * Both hold the view most recently inflated by onCreateViewHolder and are only written there.
     * Each holder keeps its own reference to its views.
     */
    private View itemView;
    private View scoreItemView;

    /**
     * Length names compared with Note.getLength(). The left-margin helpers compare the same words
     * as string literals, so a renamed length must change in both places.
     */
    private final static String LENGTH_WHOLE = "WHOLE";
    private final static String LENGTH_MINIM = "MINIM";
    private final static String LENGTH_CROCHET = "CROCHET";
    private final static String LENGTH_QUAVER = "QUAVER";
    private final static String LENGTH_SEMIQUAVER = "SEMIQUAVER";

    /**
     * The user's note position. -1, its value until updateUserPlay sets one, means no user note
     * is shown.
     */
    private int notePosApp;
    /**
     * Staff position of the user's note, on the same 1-based scale as the tune's notes, so the
     * same stem, ledger and margin rules apply to it. updateTune puts it back to -1.
     */
    private int notePosUser = -1;
    /**
     * 0-based index into tune.getNotes() of the entry that gets the green or user overlay. Bars
     * and rests count as entries, so index 3 is cell position 4 whatever the first three entries
     * are.
     */
    private int currentNoteCount;

    /**
     * Set by setCorrect and cleared by updateTune and updateUserPlay. While it is true, the note
     * at currentNoteCount is drawn green and animated each time its cell is bound.
     */
    private boolean isCorrect;

    /**
     * These select an image set in getNoteDrawable; they are not colour values. Any value other
     * than COLOR_GREEN or COLOR_ORANGE yields the black images.
     */
    private final static int COLOR_BLACK = 0;
    private static final int COLOR_ORANGE = 1;
    private static final int COLOR_GREEN = 2;


    /**
     * Keeps the context for resources and dp conversion. The state fields start at their defaults
     * (index 0, no user note, not correct), so nothing is highlighted until updateUserPlay or
     * setCorrect runs.
     */
    public ScoreTuneAdapter(Context context, Song tune)
    {
        this.mContext = context;
        this.tune = tune;
    }


    /**
     * Inflates one of three layouts by the type from getItemViewType. Every type other than start
     * and end becomes a ScoreItemHolder, so a new type must be tested before the final else.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        if (viewType == VIEW_TYPE_START) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_score_start, parent, false);
            return new TrebleStartHolder(itemView);
        } else if (viewType == VIEW_TYPE_END) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_score_end, parent, false);
            return new TrebleEndHolder(itemView);

        } else {
            scoreItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_score_item,
                    parent, false);
            return new ScoreItemHolder(scoreItemView);
        }

    }

    /**
     * One cell per note entry plus the start and end cells. An empty notes list gives 2: the clef
     * cell and the end cell.
     */
    @Override
    public int getItemCount()
    {
        return tune.getNotes().size()+2;
    }


    /**
     * Position 0 is the start cell and notes.size() + 1 is the end cell. Each position p between
     * them shows note p - 1. Example: three notes give the types 0, 1, 1, 1, 2.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (position == 0) {
            return VIEW_TYPE_START;
        } else if (position == tune.getNotes().size() + 1) {
            return VIEW_TYPE_END;
        } else {
            return VIEW_TYPE_SCORE_ITEM;
        }
    }

    /**
     * Chooses by position, not by holder type, so the casts below rely on getItemViewType using
     * the same position rules. The fields set by the update methods decide colours and the user
     * overlay.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {

        String timeString ;

        // A null tune leaves the recycled cell exactly as it was last bound.
        if(tune == null)
        {
            return;
        }

        if (position == 0) {

            TrebleStartHolder startViewHolder = (TrebleStartHolder) holder;
             timeString= tune.getTime();

            // Each recognised signature string has its own drawable. Null or any other string,
            // such as 3/2, falls through to the plain staff-lines image at the end of the chain.
            if(timeString!=null && timeString.equals("4/4"))
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time_four_four));
            }
            else if(timeString!=null && timeString.equals("12/8"))
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time_twelve_eight));
            }

            else if(timeString!=null && timeString.equals("6/8"))
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time_six_eight));
            }

            else if(timeString!=null && timeString.equals("2/2"))
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time_two_two));
            }

            else if(timeString!=null && timeString.equals("2/4"))
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time_two_four));
            }

            else if(timeString!=null && timeString.equals("3/4"))
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time_three_four));
            }

            else if(timeString!=null && timeString.equals("5/4"))
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time_five_four));
            }

            else if(timeString!=null && timeString.equals("3/8"))
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time_three_eight));
            }

           else if(timeString!=null && timeString.equals("5/8"))
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time_five_eight));
            }

            else if(timeString!=null && timeString.equals("7/8"))
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time_seven_eight));
            }

            else if(timeString!=null && timeString.equals("9/8"))
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.time_nine_eight));
            }
            else
            {
                startViewHolder.timeImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.lines));
            }


        } else if (position == tune.getNotes().size() + 1) {
            //Nothing to bind for the end cell

        } else {

            ScoreItemHolder sHolder = (ScoreItemHolder) holder;

            //Hide everything first; the matching note shows what it needs
            sHolder.noteImageUser.setVisibility(View.GONE);
            sHolder.sharpImageUser.setVisibility(View.GONE);
            sHolder.noteImageApp.setVisibility(View.GONE);
            sHolder.sharpImageApp.setVisibility(View.GONE);
            sHolder.highCLedger.setVisibility(View.GONE);
            sHolder.highALedger.setVisibility(View.GONE);
            // The high ledgers go back where the layout puts them; only a crochet moves them.
            sHolder.highCLedger.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            sHolder.highALedger.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // The lower ledgers and the rest, bar and dot images are hidden as well. A recycled
            // holder would otherwise keep marks from the note it showed before.
            sHolder.middleCLedger.setVisibility(View.GONE);
            sHolder.bottomALedger.setVisibility(View.GONE);
            sHolder.bottomFLedger.setVisibility(View.GONE);
            sHolder.restImage.setVisibility(View.GONE);
            sHolder.barImage.setVisibility(View.GONE);
            sHolder.dotImage.setVisibility(View.GONE);
            sHolder.stacattoDotImage.setVisibility(View.GONE);

            // Position p binds entry p - 1. The loop visits every index, but only the matching
            // entry is drawn.
            for(int posT = 0; posT < tune.getNotes().size(); posT++)
            {
                if(posT == position - 1)
                {
                    Note note = tune.getNotes().get(posT);
                    // A null entry leaves the cell blank, since everything was hidden above.
                    if(note != null)
                    {

                        // Bar lines and rests are matched by name before the allNoteNamesArray
                        // lookup, so they never get a staff position, a colour change or the user
                        // overlay.
                        if(note.getName().equals("BAR"))
                        {
                            sHolder.barImage.setVisibility(View.VISIBLE);
                        }

                        else if(note.getName().equals("REST"))
                        {
                            sHolder.restImage.setVisibility(View.VISIBLE);
                            //Rest drawable depends on the length
                            sHolder.restImage.setBackgroundResource(getRestDrawable(note.getLength()));
                        }
                        else
                        {
                            // indexOf gives the 0-based place of the name, and adding 1 makes it
                            // the 1-based position the margin tables use. A name missing from the
                            // array gives -1 + 1 = 0, which takes the upright branch and shows all
                            // three lower ledgers.
                            int notePos = Arrays.asList(MenuActivity.allNoteNamesArray).indexOf(note.getName());
                            notePos = notePos + 1;

                            // Positions above NOTE_POS_B_4 (19 and up) draw the note and its dot
                            // turned 180 degrees. Both rotations are set in each branch because a
                            // recycled holder keeps the last rotation it was given.
                            if(notePos > NOTE_POS_B_4)
                            {
                                sHolder.noteImageApp.setVisibility(View.VISIBLE);

                                sHolder.noteImageApp.setRotation(180f);
                                sHolder.dotImage.setRotation(180f);

                                // High ledgers add up: positions 28 to 30 show the high A ledger,
                                // and 31 and above show both high A and high C.
                                if(notePos>27)
                                {
                                    sHolder.highALedger.setVisibility(View.VISIBLE);
                                }

                                if(notePos>30)
                                {
                                    sHolder.highCLedger.setVisibility(View.VISIBLE);
                                }

                                // Only a crochet at 28 or above moves the high A ledger, to 3dp
                                // left and 15dp top. Other lengths keep the layout's place, set
                                // again at the start of each bind.
                                if(notePos >=28 && note.getLength().equals(LENGTH_CROCHET))
                                {
                                    int leftMarginHighALedger=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                                            mContext.getResources().getDisplayMetrics());

                                int topMarginHighALedger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                                        mContext.getResources().getDisplayMetrics());

                                RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);


                                // Margins are given in dp and converted to pixels. The int cast
                                // truncates, so 15dp at density 1.5 becomes 22px.
                                if(sHolder.highALedger !=null)
                                {
                                    newLayoutParams.setMargins(leftMarginHighALedger, topMarginHighALedger, 0, 0);

                                    sHolder.highALedger.setLayoutParams(newLayoutParams);

                                    sHolder.highALedger.requestLayout();
                                }


                                }

                                // The same rule applies to the high C ledger from 31, placed 3dp
                                // left and 5dp down. When both ledgers show on a crochet, they sit
                                // 10dp apart.
                                if(notePos >=31 && note.getLength().equals(LENGTH_CROCHET))
                                {
                                    int leftMarginHighCLedger=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                                            mContext.getResources().getDisplayMetrics());

                                    int topMarginHighCLedger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                                            mContext.getResources().getDisplayMetrics());

                                    RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);


                                    if(sHolder.highCLedger !=null)
                                    {
                                        newLayoutParams.setMargins(leftMarginHighCLedger, topMarginHighCLedger, 0, 0);

                                        sHolder.highCLedger.setLayoutParams(newLayoutParams);

                                        sHolder.highCLedger.requestLayout();
                                    }

                                }

                            }
                            else
                            {
                                // Upright branch. Lower ledgers add up as the note falls: 6 to 8
                                // show middle C, 2 to 5 add bottom A, and 1 or 0 show all three.
                                sHolder.noteImageApp.setVisibility(View.VISIBLE);
                                sHolder.noteImageApp.setRotation(0f);
                                sHolder.dotImage.setRotation(0f);
                                if(notePos<9)
                                {
                                    sHolder.middleCLedger.setVisibility(View.VISIBLE);
                                }

                                if(notePos<6)
                                {
                                    sHolder.bottomALedger.setVisibility(View.VISIBLE);
                                }

                                if(notePos<2)
                                {
                                    sHolder.bottomFLedger.setVisibility(View.VISIBLE);
                                }

                            }

                            // The sharp follows the name SoundManager gives for this position, not
                            // the tune entry's own name. A null result shows no sharp.
                            Note musicNote = SoundManager.getNote(notePos);

                            if(musicNote !=null && musicNote.getName().contains("#"))
                            {
                                sHolder.sharpImageApp.setVisibility(View.VISIBLE);
                            }

                                // The note image's placement comes from the dp tables. Example:
                                // position 12 as a crochet gets 20dp left and 27dp top; position
                                // 20 as a crochet gets 10dp left and 36dp top.
                                int margintopPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getMarginTop(notePos),
                                        mContext.getResources().getDisplayMetrics());

                                int marginleftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getMarginLeft(notePos,note.getLength()),
                                        mContext.getResources().getDisplayMetrics());

                                // Fresh LayoutParams carry only left and top margins and replace
                                // whatever params the view had. That is why each placed image gets
                                // new params on every bind.
                                RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);


                            if(sHolder.noteImageApp !=null)
                            {
                                newLayoutParams.setMargins(marginleftPx, margintopPx, 0, 0);

                                sHolder.noteImageApp.setLayoutParams(newLayoutParams);

                                sHolder.noteImageApp.requestLayout();
                            }


                            // The sharp is placed even when it stays hidden, so its params never
                            // hold another note's values. Example: position 12 gives 50dp top and
                            // 8dp left; position 20 as a crochet gives 30dp top and 0dp left.
                            int margintopSharpPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getSharpMarginTop(notePos),
                                    mContext.getResources().getDisplayMetrics());

                            int marginleftSharpPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getSharpMarginLeft(notePos,note.getLength()),
                                    mContext.getResources().getDisplayMetrics());

                             newLayoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);


                            if(sHolder.sharpImageApp !=null)
                            {
                                newLayoutParams.setMargins(marginleftSharpPx, margintopSharpPx, 0, 0);

                                sHolder.sharpImageApp.setLayoutParams(newLayoutParams);

                                sHolder.sharpImageApp.requestLayout();
                            }

                            // Dot offsets build on the note's own top margin. Example: position 12
                            // gives 27 - 2 = 25dp top and 35dp left; position 19 as a crochet
                            // gives 36 + 1 = 37dp top and 25dp left.
                            if(note.isLengthDotted())
                            {
                                sHolder.dotImage.setVisibility(View.VISIBLE);
                                int dotMarginTopPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getDotMarginTop(notePos),
                                        mContext.getResources().getDisplayMetrics());

                                int dotMarginLeftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getDotMarginLeft(notePos,note.getLength()),
                                        mContext.getResources().getDisplayMetrics());

                                newLayoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                                if(sHolder.dotImage !=null)
                                {
                                    newLayoutParams.setMargins(dotMarginLeftPx, dotMarginTopPx, 0, 0);

                                    sHolder.dotImage.setLayoutParams(newLayoutParams);

                                    sHolder.dotImage.requestLayout();
                                }
                            }


                            // The staccato dot goes above rotated notes and below upright ones.
                            // Example: position 20 as a crochet gives 36 - 10 = 26dp top and 15dp
                            // left; position 10 gives 37 + 42 = 79dp top and 24dp left.
                            if(note.isStacatto())
                            {
                                sHolder.stacattoDotImage.setVisibility(View.VISIBLE);
                                int stacattoDotMarginTopPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getStacattoMarginTop(notePos),
                                        mContext.getResources().getDisplayMetrics());

                                int stacattoDotMarginLeftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getStacattoMarginLeft(notePos,note.getLength()),
                                        mContext.getResources().getDisplayMetrics());

                                newLayoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                                if(sHolder.stacattoDotImage !=null)
                                {
                                    newLayoutParams.setMargins(stacattoDotMarginLeftPx, stacattoDotMarginTopPx, 0, 0);

                                    sHolder.stacattoDotImage.setLayoutParams(newLayoutParams);

                                    sHolder.stacattoDotImage.requestLayout();
                                }
                            }

                            // The entry at currentNoteCount turns green only after setCorrect.
                            // Every other note, and this one before setCorrect, takes the else
                            // branch: black app images and orange user images.
                            if(currentNoteCount == posT && isCorrect)
                            {
                                sHolder.sharpImageApp.setImageResource(R.drawable.sharp_green);
                                sHolder.sharpImageUser.setImageResource(R.drawable.sharp_green);
                                sHolder.noteImageApp.setBackgroundResource(getNoteDrawable(note.getLength(),notePos,COLOR_GREEN));
                                sHolder.noteImageUser.setBackgroundResource(getNoteDrawable(note.getLength(),notePos,COLOR_GREEN));
                                //START THE ANIMATION

                                Animation animation = new ScaleAnimation(0.1f, 1, 0.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                // The scale grows from 10% to full size about the image centre
                                // over 1000 ms, slowing near the end. With fill-after off, the
                                // view returns to its plain state once the animation ends.
                                animation.setFillAfter(false);

                                Interpolator decelerate = new DecelerateInterpolator();
                                animation.setInterpolator(decelerate);

                                animation.setDuration(1000);

                                AnimationSet set = new AnimationSet(true);
                                set.addAnimation(animation);
                                set.setFillAfter(false);

                                // The same AnimationSet also drives the sharp, so both grow
                                // together. It starts again on every rebind of this cell while
                                // isCorrect stays true.
                                sHolder.noteImageApp.startAnimation(set);
                                if(musicNote != null && musicNote.getName().contains("#"))
                                {
                                    sHolder.sharpImageApp.startAnimation(set);
                                }
                            }
                             else
                            {
                                // Drawables are set on every bind because a recycled holder may
                                // still carry green images from an earlier highlight.
                                sHolder.noteImageApp.setBackgroundResource(getNoteDrawable(note.getLength(),notePos,COLOR_BLACK));
                                sHolder.noteImageUser.setBackgroundResource(getNoteDrawable(note.getLength(),notePos,COLOR_ORANGE));
                                sHolder.sharpImageApp.setImageResource(R.drawable.sharp);
                                sHolder.sharpImageUser.setImageResource(R.drawable.sharp_orange);
                            }

                            //USER PLAYING OVER SELECTED NOTE
                            if(currentNoteCount == posT && notePosUser != -1)
                            {
                                //hide the app's note while the tune plays so the user's note shows what they are playing
                                if(isAppPlayingTune)
                                {
                                    // INVISIBLE rather than GONE keeps the app note's place in the
                                    // RelativeLayout while the user's note is drawn over the same
                                    // cell.
                                    sHolder.noteImageApp.setVisibility(View.INVISIBLE);
                                }
                                // The user note always takes the tune entry's length, so its
                                // drawable and left margins match the written note; only its
                                // height comes from the user. This step runs after the colour
                                // step, so when isCorrect is also true the orange drawable
                                // replaces the green one.
                                Note noteUser = SoundManager.getNote(notePosUser);
                                sHolder.noteImageUser.setBackgroundResource(getNoteDrawable(note.getLength(),notePosUser,COLOR_ORANGE));

                                // The stem and ledger rules of the app note apply to notePosUser.
                                // Ledgers already shown for the app note stay visible, so the cell
                                // shows the ledgers of both notes together.
                                if(notePosUser > NOTE_POS_B_4)
                                {
                                    sHolder.noteImageUser.setVisibility(View.VISIBLE);


                                    sHolder.noteImageUser.setRotation(180f);

                                    if(notePosUser>27)
                                    {
                                        sHolder.highALedger.setVisibility(View.VISIBLE);
                                    }

                                    if(notePosUser>30)
                                    {
                                        sHolder.highCLedger.setVisibility(View.VISIBLE);
                                    }

                                    // These ledger moves use the crochet margins from the app
                                    // branch. When both notes reach these ranges, the second set
                                    // of params repeats the first.
                                    if(notePosUser >=28 && note.getLength().equals(LENGTH_CROCHET))
                                    {
                                        int leftMarginHighALedger=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                                                mContext.getResources().getDisplayMetrics());

                                        int topMarginHighALedger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                                                mContext.getResources().getDisplayMetrics());

                                        newLayoutParams = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT);


                                        if(sHolder.highALedger !=null)
                                        {
                                            newLayoutParams.setMargins(leftMarginHighALedger, topMarginHighALedger, 0, 0);

                                            sHolder.highALedger.setLayoutParams(newLayoutParams);

                                            sHolder.highALedger.requestLayout();
                                        }


                                    }

                                    if(notePosUser >=31 && note.getLength().equals(LENGTH_CROCHET))
                                    {
                                        int leftMarginHighCLedger=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                                                mContext.getResources().getDisplayMetrics());

                                        int topMarginHighCLedger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                                                mContext.getResources().getDisplayMetrics());

                                        newLayoutParams = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT);


                                        if(sHolder.highCLedger !=null)
                                        {
                                            newLayoutParams.setMargins(leftMarginHighCLedger, topMarginHighCLedger, 0, 0);

                                            sHolder.highCLedger.setLayoutParams(newLayoutParams);

                                            sHolder.highCLedger.requestLayout();
                                        }

                                    }
                                }
                                else
                                {
                                    // The user note's rotation is reset to 0 because the holder
                                    // may have been rotated for an earlier high note.
                                    sHolder.noteImageUser.setVisibility(View.VISIBLE);
                                    sHolder.noteImageUser.setRotation(0f);
                                    if(notePosUser<9)
                                    {
                                        sHolder.middleCLedger.setVisibility(View.VISIBLE);
                                    }

                                    if(notePosUser<6)
                                    {
                                        sHolder.bottomALedger.setVisibility(View.VISIBLE);
                                    }

                                    if(notePosUser<2)
                                    {
                                        sHolder.bottomFLedger.setVisibility(View.VISIBLE);
                                    }

                                }

                                // The user's sharp depends on SoundManager's note for notePosUser,
                                // whether or not the tune note is sharp.
                                if(noteUser !=null && noteUser.getName().contains("#"))
                                {
                                    sHolder.sharpImageUser.setVisibility(View.VISIBLE);
                                }

                                // Note and sharp placement reuse the same tables with notePosUser,
                                // so a wrong note is drawn at the height of the position actually
                                // played, next to the written one.
                                margintopPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getMarginTop(notePosUser),
                                        mContext.getResources().getDisplayMetrics());

                                marginleftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getMarginLeft(notePosUser,note.getLength()),
                                        mContext.getResources().getDisplayMetrics());

                                newLayoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);


                                if(sHolder.noteImageUser !=null)
                                {
                                    newLayoutParams.setMargins(marginleftPx, margintopPx, 0, 0);

                                    sHolder.noteImageUser.setLayoutParams(newLayoutParams);

                                    sHolder.noteImageUser.requestLayout();
                                }


                                margintopSharpPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getSharpMarginTop(notePosUser),
                                        mContext.getResources().getDisplayMetrics());

                                marginleftSharpPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getSharpMarginLeft(notePosUser,note.getLength()),
                                        mContext.getResources().getDisplayMetrics());

                                newLayoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);


                                if(sHolder.sharpImageUser !=null)
                                {
                                    newLayoutParams.setMargins(marginleftSharpPx, margintopSharpPx, 0, 0);

                                    sHolder.sharpImageUser.setLayoutParams(newLayoutParams);

                                    sHolder.sharpImageUser.requestLayout();
                                }
                            }


                        }
                    }

                }
            }

        }
    }

    /**
     * Picks the image by length, then by colour. Only quavers and semiquavers also depend on
     * position: above NOTE_POS_B_4 they take the _up images, which the bind step then rotates 180
     * degrees. A null or unknown length falls back to the minim set. Example: QUAVER at position
     * 20 with COLOR_ORANGE gives quaver_up_orange.
     */
    private int getNoteDrawable(String length,int notePos,int color)
    {

        if(length!=null && length.equals(LENGTH_WHOLE))
        {
            if(color == COLOR_GREEN)
                return  R.drawable.whole_green;
             else  if(color == COLOR_ORANGE)
                return R.drawable.whole_orange;
            else
                return R.drawable.whole;
        }
        if(length!=null && length.equals(LENGTH_MINIM))
        {
            if(color == COLOR_GREEN)
                return  R.drawable.minim_green;
             else  if(color == COLOR_ORANGE)
                return R.drawable.minim_orange;
            else
                return R.drawable.minim;
        }
        if(length!=null && length.equals(LENGTH_CROCHET))
        {
            if(color == COLOR_GREEN)
                return  R.drawable.crochet_green;
             else  if(color == COLOR_ORANGE)
                return R.drawable.crochet_orange;
            else
                return R.drawable.crochet;
        }

        if(length!=null && length.equals(LENGTH_QUAVER))
        {
            if(notePos>NOTE_POS_B_4)
            {
                if(color == COLOR_GREEN)
                    return  R.drawable.quaver_up_green;
                 else  if(color == COLOR_ORANGE)
                    return R.drawable.quaver_up_orange;
                else
                    return R.drawable.quaver_up;

            }
            else
            {
                if(color == COLOR_GREEN)
                    return  R.drawable.quaver_green;
                 else  if(color == COLOR_ORANGE)
                    return R.drawable.quaver_orange;
                else
                    return R.drawable.quaver;

            }
        }

        if(length!=null && length.equals(LENGTH_SEMIQUAVER))
        {
            if(notePos>NOTE_POS_B_4)
            {
                if(color == COLOR_GREEN)
                    return  R.drawable.semiquaver_up_green;
                 else  if(color == COLOR_ORANGE)
                    return R.drawable.semiquaver_up_orange;
                else
                    return R.drawable.semiquaver_up;


            }
            else
            {
                if(color == COLOR_GREEN)
                    return  R.drawable.semiquaver_green;
                 else  if(color == COLOR_ORANGE)
                    return R.drawable.semiquaver_orange;
                else
                    return R.drawable.semiquaver;

            }
        }

            //Assume it's a minim
            if(color == COLOR_GREEN)
                return  R.drawable.minim_green;
             else  if(color == COLOR_ORANGE)
                return R.drawable.minim_orange;
            else
                return R.drawable.minim;
    }

    /**
     * Maps a length to a rest image. Null or an unknown length gives the crochet rest.
     */
    private int getRestDrawable(String length)
    {

        if(length!=null && length.equals(LENGTH_WHOLE))
        {
            return R.drawable.rest_whole;
        }

        if(length!=null && length.equals(LENGTH_MINIM))
        {
            return R.drawable.rest_minim;
        }
        if(length!=null && length.equals(LENGTH_CROCHET))
        {
            return R.drawable.rest_crochet;
        }

        if(length!=null && length.equals(LENGTH_QUAVER))
        {
            return R.drawable.rest_quaver;
        }

        if(length!=null && length.equals(LENGTH_SEMIQUAVER))
        {
            return R.drawable.rest_semiquaver;
        }

        //Assume it's a crochet
        return R.drawable.rest_crochet;
    }


    /**
     * Adjusts the note's top margin by position. Up to 18 the offsets alternate between -5 and -2;
     * from 19 to 30 they alternate between -5 and +1. Positions outside 1 to 30 keep the base
     * value. Example: 4 gives 51 - 5 = 46dp, and 30 gives 5 + 1 = 6dp.
     */
    private int getDotMarginTop(int notePos)
    {
        int marginTop=getMarginTop(notePos);
        if(notePos ==1)
        {
            return marginTop-5;
        }
        else if(notePos==2 || notePos ==3)
        {
            return marginTop-2;
        }
        else if(notePos==4 || notePos==5)
        {
            return marginTop-5;
        }
        else if(notePos==6)
        {
            return marginTop-2;
        }
        else if(notePos==7 || notePos ==8)
        {
            return marginTop-5;
        }
        else if(notePos==9 || notePos ==10)
        {
            return marginTop-2;
        }
        else if(notePos==11)
        {
            return marginTop-5;
        }

        else if(notePos==12 || notePos ==13)
        {
            return marginTop-2;
        }
        else if(notePos==14 || notePos ==15)
        {
            return marginTop-5;
        }
        else if(notePos==16 || notePos ==17)
        {
            return marginTop-2;
        }
        else if(notePos==18)
        {
            return marginTop-5;
        }
        else if(notePos==19 || notePos==20)
        {
            return marginTop+1;
        }
        else if(notePos==21 || notePos ==22)
        {
            return marginTop-5;
        }
        else if(notePos==23)
        {
            return marginTop+1;
        }
        else if(notePos==24 || notePos==25)
        {
            return marginTop-5;
        }
        else if(notePos==26 || notePos ==27)
        {
            return marginTop+1;
        }
        else if(notePos==28 || notePos ==29)
        {
            return marginTop-5;
        }
        else if(notePos==30)
        {
            return marginTop+1;
        }
        else
        {
            return marginTop;
        }
    }

    /**
     * Places the staccato dot relative to getMarginTop: 10dp above rotated notes and 42dp lower
     * for upright ones.
     */
    private int getStacattoMarginTop(int notePos)
    {
        int marginTop=getMarginTop(notePos);
        if(notePos>NOTE_POS_B_4)
        {
            return marginTop-10;
        }
        else
        {
            return marginTop + 42;
        }
    }

    //Left margin of a note in dp, by staff position and length
    private int getMarginLeft(int notePos,String length)
    {
        // Only rotated notes with a crochet, quaver or semiquaver length move in to 10dp;
        // everything else sits at 20dp. length is read only on this branch, so it must be non-null
        // above NOTE_POS_B_4.
        if(notePos>NOTE_POS_B_4)
        {
            if(length.equals("CROCHET") || length.equals("QUAVER") || length.equals("SEMIQUAVER"))
            {
                return 10;
            }

            else
            {
                return 20;
            }

        }
        else
        {
            return 20;
        }
    }


    /**
     * Dot left offset: 35dp for upright notes and rotated whole notes and minims, 40dp for rotated
     * quavers and semiquavers, and 25dp for rotated crochets. length must be non-null when notePos
     * exceeds NOTE_POS_B_4.
     */
    private int getDotMarginLeft(int notePos,String length)
    {
        if(notePos>NOTE_POS_B_4)
        {
            if(length.equals("QUAVER") || length.equals("SEMIQUAVER"))
            {
                return 40;
            }

           else if(length.equals("CROCHET"))
            {
                return 25;
            }

            else
            {
                return 35;
            }

        }
        else
        {
            return   35;
        }
    }

    /**
     * Same split for the staccato dot: 24dp by default, 27dp for rotated quavers and semiquavers,
     * and 15dp for rotated crochets.
     */
    private int getStacattoMarginLeft(int notePos,String length)
    {
        if(notePos>NOTE_POS_B_4)
        {
            if(length.equals("QUAVER") || length.equals("SEMIQUAVER"))
            {
                return 27;
            }

            else if(length.equals("CROCHET"))
            {
                return 15;
            }

            else
            {
                return 24;
            }

        }
        else
        {
            return   24;
        }
    }

    /**
     * The sharp's left offset is 8dp in every case except a rotated crochet, which gets 0dp.
     */
    private int getSharpMarginLeft(int notePos,String length)
    {
        if(notePos>NOTE_POS_B_4)
        {
            if(length.equals("QUAVER") || length.equals("SEMIQUAVER"))
            {
                return 8;
            }

            else if(length.equals("CROCHET"))
            {
                return 0;

            }
            else
            {
                return 8;
            }

        }
        else
        {
            return   8;
        }
    }

    /**
     * Marks the entry at currentNoteCount as played correctly and redraws every cell. The green
     * state and its animation last until updateTune or updateUserPlay clears isCorrect.
     * notePosUser is left as it is, so the user overlay still draws on that cell.
     */
    public void setCorrect()
    {
        this.isCorrect = true;
        notifyDataSetChanged();
    }

    /**
     * Swaps the song and resets the highlight to index 0 with no user note. notifyDataSetChanged
     * is needed because the item count changes with the new notes list.
     */
    public void updateTune(Song newTune)
    {
        this.tune = newTune;
        isCorrect = false;
        currentNoteCount =0;
        notePosUser= -1;
        notifyDataSetChanged();
    }

    private boolean isAppNotePosNeeded;
    private boolean isUserNotePlaying;
    /**
     * Set by updateUserPlay. When it is true, binding hides the tune's note under the user's note
     * at currentNoteCount.
     */
    private boolean isAppPlayingTune;

    /**
     * noteCount is the 0-based entry index to overlay. userPlayingNotePos is the played note's
     * 1-based position, or -1 for none. isPlayingTune says whether to hide the tune's own note in
     * that cell. Each call clears isCorrect, so a green note reverts until setCorrect runs again.
     */
    public void updateUserPlay(int noteCount,int userPlayingNotePos,boolean isPlayingTune)
    {
        this.currentNoteCount = noteCount;
        this.notePosUser = userPlayingNotePos;
        this.isAppPlayingTune = isPlayingTune;
        isCorrect = false;
        notifyDataSetChanged();
    }

    /**
     * Highest position drawn upright. Every position from 19 up is rotated, uses the _up flag
     * images and reads the upper part of each margin table.
     */
    private  static final int NOTE_POS_B_4 = 18;



    /**
     * Holds the clef and time-signature images of cell 0. Only the time image changes per song;
     * onBindViewHolder sets it.
     */
    private class TrebleStartHolder extends RecyclerView.ViewHolder
    {
        ImageView trebleClefImage;
        ImageView timeImage;

        TrebleStartHolder(View itemView)
        {
            super(itemView);
            trebleClefImage = itemView.findViewById(R.id.treble_clef);
            timeImage=itemView.findViewById(R.id.time);
        }
    }


    /**
     * The end cell needs no view lookups; its layout is not changed by binding.
     */
    private class TrebleEndHolder extends RecyclerView.ViewHolder
    {

        TrebleEndHolder(View itemView)
        {
            super(itemView);


        }
    }


    /**
     * Views of one note cell, looked up once when the cell is inflated. The app and user copies of
     * the note and sharp overlap in the same RelativeLayout. Both notes share the ledger, rest,
     * bar, dot and staccato images.
     */
    private class ScoreItemHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout noteParent;
        ImageView noteImageApp;
        ImageView noteImageUser;
        ImageView sharpImageApp;
        ImageView sharpImageUser;
        ImageView highCLedger;
        ImageView highALedger;
        ImageView middleCLedger;
        ImageView bottomALedger;
        ImageView bottomFLedger;
        ImageView restImage;
        ImageView barImage;
        ImageView dotImage;
        ImageView stacattoDotImage;

        ScoreItemHolder(View itemView)
        {
            super(itemView);
            noteParent = itemView.findViewById(R.id.note_parent);
            noteImageApp = itemView.findViewById(R.id.note_image_app);
            noteImageUser = itemView.findViewById(R.id.note_image_user);
            sharpImageApp = itemView.findViewById(R.id.sharp_image_app);
            sharpImageUser = itemView.findViewById(R.id.sharp_image_user);
            highCLedger = itemView.findViewById(R.id.high_c_ledger);
            highALedger = itemView.findViewById(R.id.high_a_ledger);
            middleCLedger = itemView.findViewById(R.id.middle_c_ledger);
            bottomALedger = itemView.findViewById(R.id.bottom_a_ledger);
            bottomFLedger = itemView.findViewById(R.id.bottom_f_ledger);
            restImage = itemView.findViewById(R.id.rest);
            barImage = itemView.findViewById(R.id.bar);
            dotImage = itemView.findViewById(R.id.dot);
            stacattoDotImage = itemView.findViewById(R.id.stacatto_dot);
        }
    }

    /**
     * Top margin in dp by position. Up to 18 it falls from 63 to 12 as pitch rises, mostly in
     * steps of about 5, with pairs of positions sharing a value. At 19, where the image is
     * rotated, it jumps back to 36 and falls again to 5 at 30. Positions of 0 or below, or above
     * 30, give 0.
     */
    private int getMarginTop(int notePos)
    {
            if (notePos == 1) {
                return 63;
            } else if (notePos == 2) {
                return 56;
            } else if (notePos == 3) {
                return 56;
            } else if (notePos == 4) {
                return 51;
            } else if (notePos == 5) {
                return 51;
            } else if (notePos == 6) {
                return 47;
            } else if (notePos == 7) {
                return 42;
            } else if (notePos == 8) {
                return 42;
            } else if (notePos == 9) {
                return 37;
            } else if (notePos == 10) {
                return 37;
            } else if (notePos == 11) {
                return 32;
            } else if (notePos == 12) {
                return 27;
            } else if (notePos == 13) {
                return 27;
            } else if (notePos == 14) {
                return 22;
            } else if (notePos == 15) {
                return 22;
            } else if (notePos == 16) {
                return 16;
            } else if (notePos == 17) {
                return 16;
            } else if (notePos == 18) {
                return 12;
            } else if (notePos == 19) {
                return 36;
            } else if (notePos == 20) {
                return 36;
            } else if (notePos == 21) {
                return 31;
            } else if (notePos == 22) {
                return 31;
            } else if (notePos == 23) {
                return 26;
            } else if (notePos == 24) {
                return 20;
            } else if (notePos == 25) {
                return 20;
            } else if (notePos == 26) {
                return 15;
            } else if (notePos == 27) {
                return 15;
            } else if (notePos == 28) {
                return 10;
            } else if (notePos == 29) {
                return 10;
            } else if (notePos == 30) {
                return 5;
            } else {
                return 0;
            }

    }

    /**
     * Sharp top margin in dp, one run from 90 at position 1 down to 3 at 30 with no jump at 19.
     * The sharp image is never rotated. Other positions give 0. Example: 11 gives 55dp and 23
     * gives 20dp.
     */
    private int getSharpMarginTop(int notePos)
    {
        if(notePos ==1)
        {
            return 90;
        }
        else if(notePos==2)
        {
            return 80;
        }
        else if(notePos==3)
        {
            return 80;
        }
        else if(notePos==4 )
        {
            return 75;
        }
        else if(notePos==5)
        {
            return 75;
        }
        else if(notePos==6)
        {
            return 70;
        }
        else if(notePos==7)
        {
            return 65;
        }
        else if(notePos==8)
        {
            return 65;
        }
        else if(notePos==9)
        {
            return 60;
        }
        else if(notePos==10)
        {
            return 60;
        }
        else if(notePos==11)
        {
            return 55;
        }

        else if(notePos==12)
        {
            return 50;
        }
        else if(notePos==13)
        {
            return 50;
        }
        else if(notePos==14)
        {
            return 45;
        }
        else if(notePos==15)
        {
            return 45;
        }
        else if(notePos==16)
        {
            return 40;
        }
        else if(notePos==17)
        {
            return 40;
        }
        else if(notePos==18)
        {
            return 35;
        }
        else if(notePos==19)
        {
            return 30;
        }
        else if(notePos==20)
        {
            return 30;
        }
        else if(notePos==21)
        {
            return 25;
        }
        else if(notePos==22)
        {
            return 25;
        }
        else if(notePos==23)
        {
            return 20;
        }
        else if(notePos==24 )
        {
            return 15;
        }
        else if(notePos==25)
        {
            return 15;
        }
        else if(notePos==26)
        {
            return 10;
        }
        else if(notePos==27)
        {
            return 10;
        }
        else if(notePos==28)
        {
            return 5;
        }
        else if(notePos==29)
        {
            return 5;
        }
        else if(notePos==30)
        {
            return 3;
        }
        else
        {
            return 0;
        }
    }


}
