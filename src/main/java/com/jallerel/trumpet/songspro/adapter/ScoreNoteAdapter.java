/*
 * Draws a single staff cell that can show two notes: the note the app asks for and the note the
 * user is playing. Each note is given as a position number, which picks the stem direction, the
 * ledger lines to show, a sharp when the SoundManager note name contains "#", and dp offsets from
 * two lookup tables. Callers change what is shown through update, which also clears the correct
 * state, and then may call setCorrect, which turns both notes green and plays a grow animation.
 * Both methods rebind the one item by calling notifyDataSetChanged.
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
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerel.trumpet.songspro.R;
import com.jallerel.trumpet.songspro.managers.SoundManager;
import com.jallerel.trumpet.songspro.models.Note;

public class ScoreNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds the view created by the latest onCreateViewHolder call. onBindViewHolder looks up the
     * images it restyles and moves through this view, not through the holder.
     */
    private View itemView;
    /**
     * Positions above this value are drawn with the note image rotated 180 degrees.
     */
    private static final int NOTE_POS_B_4 = 18;
    /**
     * An uninitialised static int, so getItemViewType reports 0 unless something assigns it.
     */
    private static int VIEW_TYPE_LEARN_NOTE;
    private int notePosUser;
    private boolean isUserNotePlaying;
    private int notePosApp;
    /**
     * Stays false after construction, so the app note appears only once update passes true.
     */
    private boolean isAppNotePosNeeded;
    /**
     * Cleared by every update and set only by setCorrect. It picks green images with animation or
     * the default and orange images.
     */
    private boolean isCorrect;

    public ScoreNoteAdapter(Context mContext, int notePosUser, boolean isUserNotePlaying){
        this.mContext = mContext;
        this.notePosUser = notePosUser;
        this.isUserNotePlaying = isUserNotePlaying;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_note_item, parent, false);
        return new NoteHolder(itemView);
    }



    @Override
    public int getItemCount() {
        // Exactly one cell holds both notes.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_LEARN_NOTE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NoteHolder viewHolder = (NoteHolder) holder;
        // Everything starts hidden on each bind, so marks from an earlier state do not linger. The
        // app and user blocks below then switch on their own marks, and ledger lines needed by
        // either note stay visible.
        viewHolder.noteImageUser.setVisibility(View.GONE);
        viewHolder.sharpImageUser.setVisibility(View.GONE);
        viewHolder.noteImageApp.setVisibility(View.GONE);
        viewHolder.sharpImageApp.setVisibility(View.GONE);
        viewHolder.highCLedger.setVisibility(View.GONE);
        viewHolder.highALedger.setVisibility(View.GONE);
        viewHolder.middleCLedger.setVisibility(View.GONE);
        viewHolder.bottomALedger.setVisibility(View.GONE);
        viewHolder.bottomFLedger.setVisibility(View.GONE);

        if(isAppNotePosNeeded) {
            // Position 19 and above flips the note. Position 28 adds the high A ledger, and 31 or
            // more adds the high C ledger as well.
            if (notePosApp > NOTE_POS_B_4) {
                //set the note type
                viewHolder.noteImageApp.setVisibility(View.VISIBLE);
                viewHolder.noteImageApp.setRotation(180);

                if (notePosApp >= 28) {
                    viewHolder.highALedger.setVisibility(View.VISIBLE);
                }
                if (notePosApp >= 31) {
                    viewHolder.highCLedger.setVisibility(View.VISIBLE);
                }
            } else {
                //set the note type
                viewHolder.noteImageApp.setVisibility(View.VISIBLE);
                viewHolder.noteImageApp.setRotation(0);

                // The low ledger lines build up as the position falls: 8 shows one, 5 shows two,
                // and 1 shows all three.
                if (notePosApp <= 8) {
                    viewHolder.middleCLedger.setVisibility(View.VISIBLE);
                }
                if (notePosApp <= 5) {
                    viewHolder.bottomALedger.setVisibility(View.VISIBLE);
                }
                if (notePosApp <= 1) {
                    viewHolder.bottomFLedger.setVisibility(View.VISIBLE);
                }
            }
            //add sharps if needed
            Note note = SoundManager.getNote(notePosApp);
            if (note != null && note.getName().contains("#")) {
                viewHolder.sharpImageApp.setVisibility(View.VISIBLE);
            }

            // These lookups go through itemView, which with a single item is the same view the
            // holder wraps.
            ImageView appNoteImageSmall = (ImageView) this.itemView.findViewById(R.id.note_image_app);
            ImageView appSharpImageSmall = (ImageView) this.itemView.findViewById(R.id.sharp_image_app);
            ImageView userNoteImageSmall = (ImageView) this.itemView.findViewById(R.id.note_image_user);
            ImageView userSharpImageSmall = (ImageView) this.itemView.findViewById(R.id.sharp_image_user);

            if(isCorrect) {
                appNoteImageSmall.setImageResource(R.drawable.minim_green);
                appSharpImageSmall.setImageResource(R.drawable.sharp_green);
                userNoteImageSmall.setImageResource(R.drawable.minim_green);
                userSharpImageSmall.setImageResource(R.drawable.sharp_green);

                // Scales from 10% to full size around the image centre over 1000 ms, slowing
                // towards the end. With fill-after off, the image keeps its normal size once the
                // animation finishes.
                ScaleAnimation growAnimation = new ScaleAnimation(0.1f, 1.0f,
                        0.1f, 1.0f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                growAnimation.setFillAfter(false);
                growAnimation.setInterpolator(new DecelerateInterpolator());
                growAnimation.setDuration(1000);

                AnimationSet as = new AnimationSet(true);
                as.addAnimation(growAnimation);
                as.setFillAfter(false);
                appNoteImageSmall.startAnimation(as);
                // The sharp is animated only when it was made visible above, so a natural note's
                // hidden sharp is left alone.
                if (note != null && note.getName().contains("#")) {
                    appSharpImageSmall.startAnimation(as);
                }
            }else{
                // These images must be reset here because the same views keep their green images
                // after a correct answer until the next bind.
                appNoteImageSmall.setImageResource(R.drawable.minim);
                userNoteImageSmall.setImageResource(R.drawable.minim_orange);
                appSharpImageSmall.setImageResource(R.drawable.sharp);
                userSharpImageSmall.setImageResource(R.drawable.sharp_orange);
            }

            // The table value is in dp and is scaled by the screen density. For example, position
            // 19 gives 36 dp, which becomes 72 px at density 2.0 after truncation to int.
            int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getMarginTop(notePosApp), mContext.getResources().getDisplayMetrics());
            int marginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, mContext.getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = marginTop;
            lp.leftMargin = marginLeft;
            appNoteImageSmall.setLayoutParams(lp);
            appNoteImageSmall.requestLayout();

            marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getSharpMarginTop(notePosApp), mContext.getResources().getDisplayMetrics());
            // The sharp sits 48 dp from the left, 12 dp left of the note at 60 dp.
            marginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, mContext.getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams appSharpLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            appSharpLayout.topMargin = marginTop;
            appSharpLayout.leftMargin = marginLeft;
            appSharpImageSmall.setLayoutParams(appSharpLayout);
            appSharpImageSmall.requestLayout();
        }

        if(isUserNotePlaying) {
            if (notePosUser > NOTE_POS_B_4) {
                //set the note type
                viewHolder.noteImageUser.setVisibility(View.VISIBLE);
                viewHolder.noteImageUser.setRotation(180);

                if (notePosUser >= 28) {
                    viewHolder.highALedger.setVisibility(View.VISIBLE);
                }
                if (notePosUser >= 31) {
                    viewHolder.highCLedger.setVisibility(View.VISIBLE);
                }
            } else {
                //set the note type
                viewHolder.noteImageUser.setVisibility(View.VISIBLE);
                viewHolder.noteImageUser.setRotation(0);

                if (notePosUser <= 8) {
                    viewHolder.middleCLedger.setVisibility(View.VISIBLE);
                }
                if (notePosUser <= 5) {
                    viewHolder.bottomALedger.setVisibility(View.VISIBLE);
                }
                if (notePosUser <= 1) {
                    viewHolder.bottomFLedger.setVisibility(View.VISIBLE);
                }
            }
            //add sharps if needed
            Note note = SoundManager.getNote(notePosUser);
            // An unknown note ends the bind early. The user note stays visible but keeps its
            // previous layout position.
            if (note == null){
                return;
            }else if (note.getName().contains("#")) {
                viewHolder.sharpImageUser.setVisibility(View.VISIBLE);
            }

            ImageView noteImageSmall = (ImageView) this.itemView.findViewById(R.id.note_image_user);
            ImageView sharpImageSmall = (ImageView) this.itemView.findViewById(R.id.sharp_image_user);

            int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getMarginTop(notePosUser), mContext.getResources().getDisplayMetrics());
            int marginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, mContext.getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams userNoteLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            userNoteLayout.topMargin = marginTop;
            userNoteLayout.leftMargin = marginLeft;
            noteImageSmall.setLayoutParams(userNoteLayout);
            noteImageSmall.requestLayout();

            marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getSharpMarginTop(notePosUser), mContext.getResources().getDisplayMetrics());
            marginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, mContext.getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams sharpRLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sharpRLayout.topMargin = marginTop;
            sharpRLayout.leftMargin = marginLeft;
            sharpImageSmall.setLayoutParams(sharpRLayout);
            sharpImageSmall.requestLayout();
        }
    }

    /**
     * Replaces the whole display state and clears the correct flag before rebinding, so a new note
     * never starts out green.
     */
    public void update(int notePosUser, boolean isUserNotePlaying, int notePosApp, boolean isAppNotePosNeeded ) {
        this.notePosUser = notePosUser;
        this.isUserNotePlaying = isUserNotePlaying;
        this.notePosApp = notePosApp;
        this.isAppNotePosNeeded = isAppNotePosNeeded;
        this.isCorrect = false;
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the current note positions and only switches the rendering to the correct style on the
     * next bind.
     */
    public void setCorrect(){
        this.isCorrect = true;
        this.notifyDataSetChanged();
    }

    /**
     * Caches the cell's note, sharp and ledger images once, so a bind does not look them up again.
     */
    private class NoteHolder extends RecyclerView.ViewHolder {

        RelativeLayout noteParent;
        ImageView noteImageApp;
        ImageView sharpImageApp;
        ImageView noteImageUser;
        ImageView sharpImageUser;
        ImageView highCLedger;
        ImageView highALedger;
        ImageView middleCLedger;
        ImageView bottomALedger;
        ImageView bottomFLedger;
        NoteHolder(View view) {
            super(view);
            noteParent = (RelativeLayout)view.findViewById(R.id.note_parent);
            noteImageApp = (ImageView)view.findViewById(R.id.note_image_app);
            noteImageUser = (ImageView)view.findViewById(R.id.note_image_user);
            sharpImageApp = (ImageView)view.findViewById(R.id.sharp_image_app);
            sharpImageUser = (ImageView)view.findViewById(R.id.sharp_image_user);
            highCLedger = (ImageView)view.findViewById(R.id.high_c_ledger);
            highALedger = (ImageView)view.findViewById(R.id.high_a_ledger);
            middleCLedger = (ImageView)view.findViewById(R.id.middle_c_ledger);
            bottomALedger = (ImageView)view.findViewById(R.id.bottom_a_ledger);
            bottomFLedger = (ImageView)view.findViewById(R.id.bottom_f_ledger);
        }
    }

    /**
     * Returns the note's top margin in dp for positions 1 to 30, and 0 for any other position. The
     * value jumps from 12 at position 18 to 36 at 19 because notes above 18 are drawn rotated, so
     * the image's top edge is measured from the other end.
     */
    private int getMarginTop(int notePos) {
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
        }
        return 0;
    }

    /**
     * Returns the sharp's top margin in dp for positions 1 to 30, and 0 otherwise. Unlike the note
     * table, it falls steadily as the position rises, from 90 at position 1 to 3 at position 30.
     */
    private int getSharpMarginTop(int notePos) {
        if (notePos == 1) {
            return 90;
        } else if (notePos == 2) {
            return 80;
        } else if (notePos == 3) {
            return 80;
        } else if (notePos == 4) {
            return 75;
        } else if (notePos == 5) {
            return 75;
        } else if (notePos == 6) {
            return 70;
        } else if (notePos == 7) {
            return 65;
        } else if (notePos == 8) {
            return 65;
        } else if (notePos == 9) {
            return 60;
        } else if (notePos == 10) {
            return 60;
        } else if (notePos == 11) {
            return 55;
        } else if (notePos == 12) {
            return 50;
        } else if (notePos == 13) {
            return 50;
        } else if (notePos == 14) {
            return 45;
        } else if (notePos == 15) {
            return 45;
        } else if (notePos == 16) {
            return 40;
        } else if (notePos == 17) {
            return 40;
        } else if (notePos == 18) {
            return 35;
        } else if (notePos == 19) {
            return 30;
        } else if (notePos == 20) {
            return 30;
        } else if (notePos == 21) {
            return 25;
        } else if (notePos == 22) {
            return 25;
        } else if (notePos == 23) {
            return 20;
        } else if (notePos == 24) {
            return 15;
        } else if (notePos == 25) {
            return 15;
        } else if (notePos == 26) {
            return 10;
        } else if (notePos == 27) {
            return 10;
        } else if (notePos == 28) {
            return 5;
        } else if (notePos == 29) {
            return 5;
        } else if (notePos == 30) {
            return 3;
        }
        return 0;
    }


}
