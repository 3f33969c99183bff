package com.zalnenix.commonmodule.widget.popupwindows.tools;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows RxPopupView tips, at most one per anchor view. A tip stays until it is tapped (dismissed by
 * the user) or findAndDismiss is called for its anchor; either way the listener is told.
 */
public class RxPopupViewManager {

    /**
     * Keyed by anchor view; the anchor and its tip are held here until dismissed.
     */
    private final Map<View, TextView> shownTips = new HashMap<>();
    private final PopupViewListener listener;

    public RxPopupViewManager(PopupViewListener listener) {
        this.listener = listener;
    }

    /**
     * A tip already shown by this manager for the same anchor is dismissed first.
     */
    public void show(final RxPopupView popupView) {
        final View anchor = popupView.getAnchorView();
        // Runs before the new tip is stored, so each anchor has at most one tip. The replaced tip
        // is reported with byUser false.
        findAndDismiss(anchor);

        final TextView tip = new TextView(popupView.getContext());
        int padding = dp(popupView, 8);
        tip.setPadding(padding, padding / 2, padding, padding / 2);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tip.setText(popupView.getMessage());
        // The tag carries the description so dismiss can hand it to the listener.
        tip.setTag(popupView);
        GradientDrawable background = new GradientDrawable();
        background.setColor(popupView.getBackgroundColor());
        background.setCornerRadius(dp(popupView, 4));
        tip.setBackground(background);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(anchor, true);
            }
        });
        // Hidden until its size is known and it has been moved next to the anchor.
        tip.setVisibility(View.INVISIBLE);
        popupView.getRootView().addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shownTips.put(anchor, tip);
        // Posted so place() runs after layout, when the tip's width and height are known.
        tip.post(new Runnable() {
            @Override
            public void run() {
                place(popupView, tip);
                tip.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Dismisses the tip this manager shows for anchor, if any.
     */
    public void findAndDismiss(View anchor) {
        dismiss(anchor, false);
    }

    private void dismiss(View anchor, boolean byUser) {
        // Removing from the map first means a repeated dismiss finds nothing, and the listener
        // hears once per tip.
        TextView tip = shownTips.remove(anchor);
        if (tip == null) {
            return;
        }
        if (tip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
        if (listener != null) {
            // Gives View.NO_ID when the anchor has no id.
            listener.onPopupViewDismiss((RxPopupView) tip.getTag(), anchor.getId(), byUser);
        }
    }

    /**
     * Positions the tip in root coordinates above or below the anchor, kept inside the root's width.
     */
    private void place(RxPopupView popupView, View tip) {
        View anchor = popupView.getAnchorView();
        ViewGroup root = popupView.getRootView();
        int[] anchorLocation = new int[2];
        int[] rootLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        root.getLocationOnScreen(rootLocation);
        // The difference of two screen positions gives the anchor's place in the root, which is
        // the tip's parent that setX/setY refer to.
        int anchorX = anchorLocation[0] - rootLocation[0];
        int anchorY = anchorLocation[1] - rootLocation[1];

        int x;
        switch (popupView.getAlign()) {
            case RxPopupView.ALIGN_LEFT:
                x = anchorX;
                break;
            case RxPopupView.ALIGN_RIGHT:
                x = anchorX + anchor.getWidth() - tip.getWidth();
                break;
            default:
                x = anchorX + (anchor.getWidth() - tip.getWidth()) / 2;
                break;
        }
        // Keeps the tip inside the root horizontally: root 300, tip 100, x 250 becomes 200, and x
        // -20 becomes 0. A tip wider than the root ends at 0.
        x = Math.max(0, Math.min(x, root.getWidth() - tip.getWidth()));
        // y is not clamped, so a tip above an anchor near the top can extend past the root.
        int y = popupView.getPosition() == RxPopupView.POSITION_ABOVE
                ? anchorY - tip.getHeight()
                : anchorY + anchor.getHeight();
        tip.setX(x);
        tip.setY(y);
    }

    private static int dp(RxPopupView popupView, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                popupView.getContext().getResources().getDisplayMetrics());
    }

    public interface PopupViewListener {
        /**
         * anchorViewId is the id of the tip's anchor view; byUser is true when the tip was tapped.
         */
        void onPopupViewDismiss(RxPopupView view, int anchorViewId, boolean byUser);
    }
}
