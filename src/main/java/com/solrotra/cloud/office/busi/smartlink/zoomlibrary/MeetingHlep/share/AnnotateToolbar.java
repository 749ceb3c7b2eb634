/*
 * A horizontal, half-transparent bar holds two text tools built by addTool. One private
 * DrawingLayer is created with the bar and kept for its lifetime; the pen tool inserts it into the
 * bar's parent just before the bar, and removes it on the next press. Every touch adds to one Path
 * that the layer paints in red, so strokes pile up until clear resets it.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotra.cloud.office.busi.smartlink.R;

/**
 * Annotation bar over the file I share. The pen puts a drawing layer under the bar, over the
 * shared file, for my finger to draw on, or takes it away again; clear wipes the drawing. Hiding
 * the bar takes the layer away and wipes it.
 */
public class AnnotateToolbar extends LinearLayout {
    private final DrawingLayer layer;

    public AnnotateToolbar(Context context) {
        this(context, null);
    }

    public AnnotateToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        layer = new DrawingLayer(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0x80000000);
        addTool(R.string.meeting_annotate, v -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (layer.getParent() == null) {
                // Inserting at the bar's own index moves the bar one place later, so the bar is
                // still drawn over the layer and its tools get touches first.
                parent.addView(layer, parent.indexOfChild(this),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                parent.removeView(layer);
            }
        });
        addTool(R.string.meeting_annotate_clear, v -> layer.clear());
    }

    private void addTool(int text, OnClickListener listener) {
        TextView tool = new TextView(getContext());
        tool.setText(text);
        tool.setTextColor(Color.WHITE);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tool.setPadding(padding, padding, padding, padding);
        tool.setOnClickListener(listener);
        addView(tool);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE and GONE both detach the layer from whichever parent holds it and empty the
        // path, so showing the bar again starts with no layer and a blank drawing.
        if (visibility != VISIBLE) {
            if (layer.getParent() != null) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
            layer.clear();
        }
    }

    private static class DrawingLayer extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DrawingLayer(Context context) {
            super(context);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN starts a new sub-path at the finger; every other action, moves and the
            // final up included, draws a straight segment to the current point.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the whole gesture, so touches do not reach the shared file
            // below while the layer is in place.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
