/*
 * Shows an image through baseMatrix, which fits the drawable centred in the view, followed by
 * userMatrix, which collects pinch and double-tap zoom, drags and two-finger turns. Every change
 * goes through applyMatrix, which composes both into drawMatrix, shifts the image so it stays
 * centred or covering the view, and passes the result to setImageMatrix. A new drawable, image
 * resource or view size resets both matrices. onTouchEvent handles turning itself and feeds each
 * event to the scale and gesture detectors, while canScrollHorizontally reports remaining drag
 * room to the parent.
 */
package com.zalnenix.commonmodule.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted to the view and lets the user zoom (pinch or double tap,
 * up to MAX_SCALE times the fitted size), drag a zoomed image and turn it with two fingers
 * (snapped to a quarter turn on release). enable()/disenable() switch all touch handling,
 * enableRotate()/disableRotate() only the turning. While the image can still be dragged sideways,
 * a parent ViewPager does not take the drag.
 */
public class PhotoView extends ImageView {

    /**
     * Measured against userMatrix alone, so this is a multiple of the fitted size, not of the
     * image's pixel size.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fits the drawable into the view; userMatrix holds zoom, drag and turn on top of it.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    /**
     * Recomputed from scratch in each applyMatrix call; it is the matrix actually drawn.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect on every call, so its contents are only valid until the next call.
     */
    private final RectF displayRect = new RectF();

    private boolean touchEnabled = true;
    private boolean rotateEnabled = true;
    private GestureDetector.OnDoubleTapListener onDoubleTapListener;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Angle in degrees between the first two pointers at the previous event; each move turns by
     * the change from it.
     */
    private float lastAngle;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous scale event, so zoomBy
                // multiplies it into the current scale.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are previous minus current position, so negating them moves the
                // image with the finger; applyMatrix then pulls it back if it would uncover the
                // view.
                userMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are confirmed only after the double-tap timeout, and are passed
                // straight to the listener.
                return onDoubleTapListener != null && onDoubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleTapListener != null && onDoubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                // Zooms in at the tap, or back to the fitted size when already zoomed.
                if (getUserScale() > 1.01f) {
                    // Resetting clears any turn and drag as well, not only the zoom.
                    userMatrix.reset();
                    applyMatrix();
                } else {
                    // From the fitted size this reaches 2x, keeping the tapped point where it is.
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return onDoubleTapListener != null && onDoubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void enable() {
        touchEnabled = true;
    }

    public void disenable() {
        touchEnabled = false;
    }

    public void enableRotate() {
        rotateEnabled = true;
    }

    public void disableRotate() {
        rotateEnabled = false;
    }

    /**
     * Single taps go to listener; a double tap it does not handle zooms.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.onDoubleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off or no image, plain ImageView handling applies and the detectors see
        // nothing.
        if (!touchEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Two fingers belong to this view, not to a paging parent.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Recording the angle when the second finger lands makes the first move turn by
                // the change only.
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first two pointers count; the turn is around their midpoint.
                if (rotateEnabled && event.getPointerCount() > 1) {
                    float angle = angle(event);
                    userMatrix.postRotate(angle - lastAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastAngle = angle;
                    applyMatrix();
                }
                break;
            // Snapping also runs on a one-finger lift; if the image is already at a quarter turn
            // the correction is zero.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (rotateEnabled) {
                    snapRotation();
                }
                break;
            default:
                break;
        }
        // The detectors get every event after the turn handling, so pinch, drag and turn can
        // happen in one gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * True while the zoomed image has more to show in that direction.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!touchEnabled || getDrawable() == null) {
            return false;
        }
        RectF rect = getDisplayRect();
        // One pixel of slack keeps rounding at an edge from counting as room; a positive direction
        // asks about content off the right side.
        return direction > 0 ? rect.right > getWidth() + 1 : rect.left < -1;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getUserScale();
        // Example: current scale 2.5 and factor 1.5 give 3.75, capped to 3, so the matrix is
        // scaled by 3 / 2.5 = 1.2.
        float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
        userMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    private float getUserScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        // The first column's length is the scale whatever the turn: a 2x zoom turned 90 degrees
        // has MSCALE_X 0 and MSKEW_Y 2, giving 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    private void snapRotation() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        // Current turn read from the same column; 50 degrees rounds to 90, so the image turns
        // another 40 degrees about the view centre, while 44 rounds to 0.
        float angle = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        float snapped = Math.round(angle / 90f) * 90f;
        userMatrix.postRotate(snapped - angle, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    private static float angle(MotionEvent event) {
        // Angle of the line from pointer 0 to pointer 1, from -180 to 180 degrees.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        userMatrix.reset();
        // Until the view is laid out and the drawable reports a positive intrinsic size,
        // baseMatrix stays identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        // Needs a drawable; every caller checks getDrawable first.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Keeps the image centred where it is smaller than the view and the view covered where it is
     * larger, then draws it.
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // Base is applied first, then user, so user zoom, drag and turn act in view coordinates.
        drawMatrix.postConcat(userMatrix);
        if (getDrawable() != null) {
            RectF rect = getDisplayRect();
            float dx = offset(rect.left, rect.right, getWidth());
            float dy = offset(rect.top, rect.bottom, getHeight());
            // The shift is written into userMatrix too, so the correction persists and the next
            // gesture starts from it.
            userMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // Smaller than the view: centre it. Size 1000 with the image at 100..700 gives 400 / 2
            // - 100 = 100, moving it to 200..800.
            return (size - (end - start)) / 2 - start;
        }
        // Larger than the view but with a gap at the start: e.g. start 50 shifts by -50.
        if (start > 0) {
            return -start;
        }
        // Larger with a gap at the end: shift by the gap so the end meets the edge.
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
