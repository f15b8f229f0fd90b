/*
 * A custom Android View that draws a tuner gauge. It always draws a ring whose colour, and when on
 * the note its thickness, shows how many semitones the sung pitch is from the target. For gauge
 * indices 0 and 1 it also draws a rotating needle, a reading beside the ring and the note name in
 * the centre. The long constructor fixes every value: it builds the paints, the ring bounds and
 * the needle path from x, y and the drawable size, and onDraw only reads that state. The setters
 * therefore move the labels but not the ring or the needle path. Gauge 0 adds a twelve-note dial
 * and places the needle by note letter; other gauges turn it by distanceOutsideNote.
 */
package com.jallerel.trumpet.songspro.models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import com.jallerel.trumpet.songspro.activities.MenuActivity;
import com.jallerel.trumpet.songspro.activities.TunerActivity;
import com.jallerel.trumpet.songspro.utility.PitchMapping;

import java.math.BigDecimal;
import java.util.Locale;

public class CustomNeedleDrawableView extends View {


    /**
     * Top-left of the gauge box in view coordinates; the ring bounds, needle path and every label
     * position are offsets from it.
     */
    private int x;
    private int y;

    private int drawableWidth;
    private int drawableHeight;
    private String displayText;

    private String displayFreq;

    private double freqSung;

    //used in onMeasure()
    private int source;

    /**
     * Oval stroked (not filled) over the whole gauge box, coloured by getColorFromSemitonesOut.
     */
    private ShapeDrawable mRingDrawable;


    private Paint textNotePaint;

    private Paint textNeedlePaint;

    /**
     * Whole semitones between the sung and target pitch; 0 selects the green ring, the
     * time-widened stroke and the numeric reading beside the gauge.
     */
    private int noOfSemitonesOut;
    /**
     * Offset inside the current note; its BigDecimal copy places the gauge-0 needle and is the
     * "%.2f" reading.
     */
    private float distanceWithinNote;

    /**
     * For gauges other than 0, used directly as the needle angle in degrees after clamping to
     * -90..90.
     */
    private float distanceOutsideNote;

    /**
     * BigDecimal copies built from the float values; String.format rounds the within-note one to
     * two decimals for display.
     */
    private BigDecimal bgDistanceWithinNote;
    private BigDecimal bgDistanceOutsideNote;

    /**
     * Reused on every draw; setRotate in onDraw replaces its whole content each time.
     */
    private Matrix matrix;

    public static final String LOG_TAG = "JalleRel";

    private Note noteToGuess;

    private Note sungNote;

    /**
     * 0 draws the chromatic dial with needle, 1 the needle only, any other value only the ring.
     */
    private int pitchGaugeIdx;

    private Paint linePaint;
    private Paint needleScrewPaint;
    private Path linePath;

    private Paint markerPaint;
    private Paint textCircleNotes;

    /**
     * "Solfege" makes getText return syllables; any other value keeps letter names. Must be
     * non-null, since getText calls equals on it.
     */
    private String noteNaming;

    private String cText;
    private String cSharpText;
    private String dText;
    private String dSharpText;
    private String eText;
    private String fText;
    private String fSharpText;
    private String gText;
    private String gSharpText;
    private String aText;
    private String aSharpText;
    private String bText;

    /**
     * Scaled by MenuActivity.DENSITY for the paint size, but onDraw uses the raw value: 80/4 = 20
     * px below centre for the note-name baseline.
     */
    float textNoteSize = 80;

    /**
     * Bound that keeps every sweep in drawArcSegment strictly between -360 and 360 degrees.
     */
    private static final float CIRCLE_LIMIT = 359.9999f;

    /**
     * Shown as a whole percent, e.g. 87.6 becomes "88%", when on the note and gaugeTextIdx is 0.
     */
    private double percentAccuracyAtMoment;

    /**
     * 0 shows the accuracy percent beside the gauge; any other value shows the within-note
     * distance.
     */
    private int gaugeTextIdx;


    public CustomNeedleDrawableView(Context context) {
        super(context);
    }

    /**
     * Geometry fields must be assigned before initNeedle runs, because the needle path is built in
     * absolute coordinates. noteNaming must be set before the getText calls.
     * totalSamplingTimeMilliseconds is taken but not read here.
     */
    public CustomNeedleDrawableView(Context context, int x, int y, int drawableWidth, int drawableHeight, String displayText, int semitonesOut, long currentSamplingTime, long totalSamplingTimeMilliseconds, float distanceWithinNote, float distanceOutsideNote,
                                    int pitchGaugeIdx, int source, double freqSung, Note noteToGuess, Note sungNote, String noteNaming, double percentAccuracyAtMoment, int gaugeTextIdx) {
        super(context);

        this.freqSung = freqSung;
        this.noteToGuess = noteToGuess;
        this.sungNote = sungNote;
        this.noteNaming = noteNaming;
        this.x = x;
        this.y = y;
        this.drawableWidth = drawableWidth;
        this.drawableHeight = drawableHeight;
        this.distanceWithinNote = distanceWithinNote;
        this.distanceOutsideNote = distanceOutsideNote;
        this.noOfSemitonesOut = semitonesOut;
        this.pitchGaugeIdx = pitchGaugeIdx;
        this.source = source;
        this.percentAccuracyAtMoment = percentAccuracyAtMoment;
        this.gaugeTextIdx = gaugeTextIdx;

        this.bgDistanceOutsideNote = new BigDecimal(distanceOutsideNote);
        this.bgDistanceWithinNote = new BigDecimal(distanceWithinNote);

        mRingDrawable = new ShapeDrawable(new OvalShape());

        mRingDrawable.getPaint().setColor(0xFFFCD116);
        mRingDrawable.setAlpha(128);

        mRingDrawable.setBounds(this.x, this.y, this.x + this.drawableWidth, this.y + this.drawableHeight);

        // Replaces the yellow set above; the ring colour depends only on the semitone count.
        int rgb = getColorFromSemitonesOut();

        mRingDrawable.getPaint().setColor(rgb);

        mRingDrawable.getPaint().setStyle(Paint.Style.STROKE);
        float strokeWidth = 25;
        if(semitonesOut == 0) {
            // Only on the note does the stroke grow with currentSamplingTime: with 2500 and
            // DENSITY 2, 25 + 2500/5000*100*2/2 = 75. The floor of 25 keeps a negative time from
            // thinning it.
            strokeWidth += (float) currentSamplingTime / 5000 * 100 * MenuActivity.DENSITY / 2;
            strokeWidth = (strokeWidth < 25) ? 25 : strokeWidth;
        }

        // Caps every case; with DENSITY 2 the cap of 200 is reached at a currentSamplingTime of
        // 8750.
        strokeWidth = (strokeWidth > 200) ? 200 : strokeWidth;

        mRingDrawable.getPaint().setStrokeWidth(strokeWidth);
        mRingDrawable.getPaint().setAntiAlias(true);

        setDisplayText(displayText);


        textNotePaint = new Paint();

        int textColor = Color.parseColor("#fed9a4");

        textNotePaint.setColor(textColor);

        // Truncated to int pixels, e.g. 80 * 2.75 = 220.
        textNotePaint.setTextSize((int) (textNoteSize * MenuActivity.DENSITY));
        textNotePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textNotePaint.setShadowLayer(5f, 5f, 5f, Color.BLACK);
        textNotePaint.setTextAlign(Paint.Align.CENTER);


        textNeedlePaint = new Paint();
        textNeedlePaint.setColor(textColor);
        textNeedlePaint.setAlpha(200);
        textNeedlePaint.setTextSize((int) (40 * MenuActivity.DENSITY));
        textNeedlePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textNeedlePaint.setShadowLayer(5f, 5f, 5f, Color.BLACK);

        matrix = new Matrix();

        initNeedle();

        // Dial paints and labels exist only for gauge 0; onDraw also checks textCircleNotes for
        // null before using them.
        if(pitchGaugeIdx == 0) {
            textCircleNotes = new Paint();
            textCircleNotes.setColor(textColor);

            textCircleNotes.setAlpha(255);
            textCircleNotes.setTextSize((int) (40 * MenuActivity.DENSITY));
            textCircleNotes.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            textCircleNotes.setShadowLayer(5f, 5f, 5f, Color.BLACK);

            markerPaint = new Paint();
            markerPaint.setColor(Color.parseColor("#000000"));
            markerPaint.setAlpha(200);
            markerPaint.setTextSize((int) (40 * MenuActivity.DENSITY));
            markerPaint.setStrokeWidth(2f);
            markerPaint.setTypeface(Typeface.MONOSPACE);


            // Labels are resolved once here, so a later change to noteNaming does not affect them.
            cText = getText("C");
            cSharpText = getText("C#");
            dText = getText("D");
            dSharpText = getText("D#");
            eText = getText("E");
            fText = getText("F");
            fSharpText = getText("F#");
            gText = getText("G");
            gSharpText = getText("G#");
            aText = getText("A");
            aSharpText = getText("A#");
            bText = getText("B");
        }
    }

    public CustomNeedleDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a kite-shaped needle pointing straight up from the centre to the top edge. With x = y
     * = 0 and a 400 by 400 box, the path runs centre (200,200), left shoulder (180,180), tip
     * (200,0), right shoulder (220,180), then back to the centre. onDraw rotates it about the
     * centre. The integer halving drops half a pixel for odd sizes.
     */
    private void initNeedle() {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#fed9a4"));//needle line color...
        linePaint.setAlpha(200);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(5f);
        linePaint.setShadowLayer(4f, 0.1f, 0.1f, Color.GRAY);

        linePath = new Path();
        linePath.moveTo(x + drawableWidth/2, y + drawableHeight/2);
        linePath.lineTo(x + drawableWidth/2 - drawableWidth*0.05f, y + drawableHeight/2 - drawableHeight*0.05f);
        linePath.lineTo(x + drawableWidth/2, y);
        linePath.lineTo(x + drawableWidth/2 + drawableWidth*0.05f, y + drawableHeight/2 - drawableHeight*0.05f);
        linePath.lineTo(x + drawableWidth/2, y + drawableHeight/2);

        linePath.close();

        needleScrewPaint = new Paint();
        needleScrewPaint.setColor(Color.BLACK);
        needleScrewPaint.setAlpha(100);
        needleScrewPaint.setAntiAlias(true);
    }

    /**
     * The ring is drawn for every gauge index; all further elements are drawn only for gauges 0
     * and 1.
     */
    protected void onDraw(Canvas canvas) {

        mRingDrawable.draw(canvas);

        /*
        Draw the needle and the texts only for gauges 0 and 1
         */
        if(pitchGaugeIdx == 0 || pitchGaugeIdx == 1){

            // Pivot disc of a fixed 20 px radius, not scaled by density.
            canvas.drawCircle(x + drawableWidth/2, y + drawableHeight/2, 20, needleScrewPaint);

            if (this.noOfSemitonesOut == 0) {
                if (this.gaugeTextIdx == 0)
                    displayFreq = String.format(Locale.US, "%.0f%%", percentAccuracyAtMoment);
                else
                    displayFreq = String.format(Locale.US, "%.2f", bgDistanceWithinNote); //display text on the right side of the tuner
            } else {
                displayFreq = ""; //don't show the error rate when out of the note
            }

            // Baseline sits at the top edge of the box, 5% of its width to the right of it.
            canvas.drawText(displayFreq, x + drawableWidth + drawableWidth*0.05f, y, textNeedlePaint);//display text on the right side of the tuner

            if(pitchGaugeIdx == 0 && textCircleNotes != null){
                // Labels run clockwise from C at the top, each placed as a fraction of the box.
                // This matches the needle, which turns 30 degrees clockwise per semitone from
                // upright.
                canvas.drawText(cText, x + (drawableWidth*15/36), y - (drawableHeight*0.5f/18), textCircleNotes);
                canvas.drawText(cSharpText, x + (drawableWidth*13.5f/18), y + (drawableHeight*0.5f/18), textCircleNotes);
                canvas.drawText(dText, x + (drawableWidth*18/18), y + (drawableHeight*5/18), textCircleNotes);
                canvas.drawText(dSharpText, x + (drawableWidth*19/18), y + (drawableHeight*10/18), textCircleNotes);
                canvas.drawText(eText, x + (drawableWidth*18/18), y + (drawableHeight*16/18), textCircleNotes);
                canvas.drawText(fText, x + (drawableWidth*14/18), y + (drawableHeight*21/18), textCircleNotes);
                canvas.drawText(fSharpText, x + (drawableWidth*7/18), y + (drawableHeight*22/18), textCircleNotes);
                canvas.drawText(gText, x + (drawableWidth*1.5f/18), y + (drawableHeight*21/18), textCircleNotes);
                canvas.drawText(gSharpText, x - (drawableWidth*4/18), y + (drawableHeight*16/18), textCircleNotes);
                canvas.drawText(aText, x - (drawableWidth*4/18), y + (drawableHeight*10/18), textCircleNotes);
                canvas.drawText(aSharpText, x - (drawableWidth*4/18), y + (drawableHeight*5/18), textCircleNotes);
                canvas.drawText(bText, x + (drawableWidth*1.5f/18), y + (drawableHeight*0.5f/18), textCircleNotes);

                // 36 ticks, one every 10 degrees; those at multiples of 30 run from 9/27 to 14/27
                // of the width, the rest from 10/27 to 12/27. Arc angles count from 3 o'clock, but
                // 90 is a multiple of 30, so the long ticks land on the twelve semitone
                // directions.
                for(int i = 0; i < 360; i += 10){

                    if(i % 30 == 0) {
                        drawArcSegment(canvas, x + (drawableWidth/2), y + (drawableHeight/2), 9*drawableWidth/27f, 14*drawableWidth/27, i - 1, 2, markerPaint, markerPaint);//marker spans from i - 1 to i + 1 degrees
                    }
                    else {
                        drawArcSegment(canvas, x + (drawableWidth/2), y + (drawableHeight/2), 10*drawableWidth/27f, 12*drawableWidth/27, i - 1, 2, markerPaint, markerPaint);//marker spans from i - 1 to i + 1 degrees
                    }

                }
            }

            canvas.drawText(displayText, x + (drawableWidth/2), y + (drawableHeight/2) + textNoteSize/4, textNotePaint);//display text for note naming as the letter in the center of the Circle


            float needleRotationAngle = -90;

            if(pitchGaugeIdx == 0) {
                // Drops the last character as the octave digit, e.g. "C#4" gives "C#".
                String letter = sungNote.getName().substring(0, sungNote.getName().length() - 1);

                Frequencies freq = PitchMapping.getFreqsFromNote(sungNote.getName());

                float perfectFreq = freq.getPerfectFreq();
                float lowestFreq = freq.getLowestFreq();
                float highestFreq = freq.getHighestFreq();

                float deltaFreq = highestFreq - perfectFreq;

                // Offset as a fraction of the note's upper half-width. With highest minus perfect
                // equal to 10 and a distance of -5, the value is -0.5, so for D the angle is 60 -
                // 7.5 = 52.5. The value is not clamped, so larger offsets spill into the
                // neighbouring slice.
                float percPosition = bgDistanceWithinNote.floatValue() / deltaFreq;

                if (letter.equals("C")) {
                    needleRotationAngle = 0 + (percPosition * 15);
                } else if (letter.equals("C#")) {
                    needleRotationAngle = 30 + (percPosition * 15);
                } else if (letter.equals("D")) {
                    needleRotationAngle = 60 + (percPosition * 15);
                } else if (letter.equals("D#")) {
                    needleRotationAngle = 90 + (percPosition * 15);
                } else if (letter.equals("E")) {
                    needleRotationAngle = 120 + (percPosition * 15);
                } else if (letter.equals("F")) {
                    needleRotationAngle = 150 + (percPosition * 15);
                } else if (letter.equals("F#")) {
                    needleRotationAngle = 180 + (percPosition * 15);
                } else if (letter.equals("G")) {
                    needleRotationAngle = 210 + (percPosition * 15);
                } else if (letter.equals("G#")) {
                    needleRotationAngle = 240 + (percPosition * 15);
                } else if (letter.equals("A")) {
                    needleRotationAngle = 270 + (percPosition * 15);
                } else if (letter.equals("A#")) {
                    needleRotationAngle = 300 + (percPosition * 15);
                } else if (letter.equals("B")) {
                    needleRotationAngle = 330 + (percPosition * 15);
                } else {
                    needleRotationAngle = 0;
                }
            }else {//distanceOutside
                // Gauge 1 swings the needle only across the upper half, at most a quarter turn
                // either way.
                needleRotationAngle = distanceOutsideNote;

                if(needleRotationAngle > 90)
                    needleRotationAngle = 90;
                else if(needleRotationAngle < -90)
                    needleRotationAngle = -90;
            }

            // setRotate replaces the rotation of an earlier draw, so each onDraw points the needle
            // at this reading alone.
            matrix.setRotate(needleRotationAngle, x + (drawableWidth/2), y + (drawableHeight/2));

            // Rotating the canvas affects everything drawn after it in this pass, so the needle
            // path must stay the last thing drawn.
            canvas.concat(matrix);

            canvas.drawPath(linePath, linePaint);
        }

    }

    /**
     * Returns the letter unchanged unless noteNaming is "Solfege", then maps it to a chromatic
     * syllable; an unknown note in solfege mode gives "Do".
     */
    private String getText(String note){

        boolean isText = !noteNaming.equals("Solfege");//if it's text then solfege is not displayed

        if(isText)
            return note;
        else {//is solfege

            String text = "Do";

            if(note.equals("C")){
                text = "Do";
            }else if(note.equals("C#")){
                text = "Di";
            }else if(note.equals("D")){
                text = "Re";
            }else if(note.equals("D#")){
                text = "Ri";
            }else if(note.equals("E")){
                text = "Mi";
            }else if(note.equals("F")){
                text = "Fa";
            }else if(note.equals("F#")){
                text = "Fi";
            }else if(note.equals("G")){
                text = "Sol";
            }else if(note.equals("G#")){
                text = "Si";
            }else if(note.equals("A")){
                text = "La";
            }else if(note.equals("A#")){
                text = "Li";
            }else if(note.equals("B")){
                text = "Ti";
            }

            return text;
        }
    }

    /**
     * When source is 0, the view takes the fixed size published by TunerActivity and ignores the
     * parent's measure specs.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(source == 0)
            setMeasuredDimension(TunerActivity.ON_MEASURE_WIDTH, TunerActivity.ON_MEASURE_HEIGHT);
    }


    /**
     * Overrides View.getX to return the stored gauge origin rather than the view's own position.
     * setX(int) is an overload, so View.setX(float) still moves the view itself.
     */
    public float getX() {
        return this.x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setDrawableWidth(int drawableWidth){
        this.drawableWidth = drawableWidth;
    }

    public int getDrawableWidth(){
        return drawableWidth;
    }

    public void setDrawableHeight(int drawableHeight){
        this.drawableHeight = drawableHeight;
    }

    public int getDrawableHeight(){
        return drawableHeight;
    }

    public void setDisplayText(String displayText){
        this.displayText = displayText;
    }

    public String getDisplayText(){
        return displayText;
    }

    /**
     * Steps through bands of the absolute distance: at most 0.5, 1, 1.5, 2, 2.5, 3, 5, 10, then
     * beyond. For example, -2.2 becomes 2.2 and falls in the at-most-2.5 band, giving -1489.
     * Colours are ARGB ints written as signed decimals.
     */
    private int getColorFromDistanceWithinNote(){

        double distance = Math.abs(distanceWithinNote);

        if(distance <= 0.5){
            return -8782033;
        }
        if(distance <= 1){
            return -6488273;
        }
       if(distance <= 1.5){
            return -4260049;
        }
        if(distance <= 2){
            return -1966289;
        }
        if(distance <= 2.5){
            return -1489;
        }
        if(distance <= 3.0){
            return -20480;
        }
        if(distance <= 5){
            return -40960;
        }
        if(distance <= 10){
            return -49152;
        }

        return -57344;
    }

    /**
     * Counts 1 to 6 step the green byte down from FF to 20 on a full-red colour; above 6 gives
     * pure red. 0 and any negative count fall through to the default green.
     */
    private int getColorFromSemitonesOut(){

        int rgb;

        switch(noOfSemitonesOut){
            case 1: rgb = 0xFFFFFF00;
                break;
            case 2: rgb = 0xFFFFB000;
                break;
            case 3: rgb = 0xFFFF8000;
                break;
            case 4: rgb = 0xFFFF6000;
                break;
            case 5: rgb = 0xFFFF4000;
                break;
            case 6: rgb = 0xFFFF2000;
                break;
            default: rgb = 0xFF10FF00;
        }

        if(noOfSemitonesOut > 6)
            rgb = 0xFFFF0000;

        //default color
        if(noOfSemitonesOut == 0) {
            rgb = 0xFF10FF00;
        }

        return rgb;
    }

    /**
     * Traces a closed ring-sector path: out from the inner radius at the start angle, along the
     * outer arc, back in at the end angle, then backwards along the inner arc. Angles are degrees
     * clockwise from 3 o'clock, so startAngle 29 with sweep 2 covers 29 to 31. Each non-null paint
     * strokes or fills the path once; onDraw passes the same paint for both.
     */
    public static void drawArcSegment(Canvas canvas, float centerX, float centerY,
                                      float innerRadius, float outerRadius, float startAngle, float sweepAngle,
                                      Paint fillPaint, Paint framePaint ) {
        sweepAngle = sweepAngle > CIRCLE_LIMIT ? CIRCLE_LIMIT : sweepAngle;
        sweepAngle = sweepAngle < -CIRCLE_LIMIT ? -CIRCLE_LIMIT : sweepAngle;

        RectF outerRectangle = new RectF(centerX - outerRadius, centerY
                - outerRadius, centerX + outerRadius, centerY + outerRadius);

        RectF innerRectangle = new RectF(centerX - innerRadius, centerY
                - innerRadius, centerX + innerRadius, centerY + innerRadius);

        Path segmentPath = new Path();

        double iAngle = Math.toRadians(startAngle);
        segmentPath.moveTo((float) (centerX + innerRadius * Math.cos(iAngle)),
                (float) (centerY + innerRadius * Math.sin(iAngle)));
        segmentPath.lineTo((float) (centerX + outerRadius * Math.cos(iAngle)),
                (float) (centerY + outerRadius * Math.sin(iAngle)));
        segmentPath.arcTo(outerRectangle, startAngle, sweepAngle);
        float angle = startAngle + sweepAngle;
        double finalAngle = Math.toRadians(angle);
        segmentPath.lineTo((float) (centerX + innerRadius * Math.cos(finalAngle)),
                (float) (centerY + innerRadius * Math.sin(finalAngle)));
        segmentPath.arcTo(innerRectangle, angle, -sweepAngle);
        if(fillPaint != null)
            canvas.drawPath(segmentPath, fillPaint);
        if(framePaint != null)
            canvas.drawPath(segmentPath, framePaint);
    }

    /**
     * Same mapping as getColorFromSemitonesOut, including negatives falling to the default, but
     * with the blue byte set to 88. It is static, so callers need no view instance.
     */
    public static int getOpaqueColorFromSemitonesOut(int semitonesOut) {
        int rgb = 0xFF10FF88;

        switch(semitonesOut){
            case 1: rgb = 0xFFFFFF88;
                break;
            case 2: rgb = 0xFFFFB088;
                break;
            case 3: rgb = 0xFFFF8088;
                break;
            case 4: rgb = 0xFFFF6088;
                break;
            case 5: rgb = 0xFFFF4088;
                break;
            case 6: rgb = 0xFFFF2088;
                break;
            default: rgb = 0xFF10FF88;
        }

        if(semitonesOut > 6)
            rgb = 0xFFFF0088;

        //default color
        if(semitonesOut == 0) {
            rgb = 0xFF10FF88;
        }

        return rgb;
    }
}
