/*
 * Stand-in for the GravitySnapHelper library (only its androidx builds are served): a
 * LinearSnapHelper that snaps the child nearest one edge of the RecyclerView to that edge instead
 * of the centre. Gravity.TOP / BOTTOM for vertical lists, Gravity.START / END for horizontal ones
 * (START is the left edge, END the right one).
 */
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {

    private final int gravity;
    private final boolean vertical;
    private final boolean toStart;

    public GravitySnapHelper(int gravity) {
        switch (gravity) {
            case Gravity.TOP:
                vertical = true;
                toStart = true;
                break;
            case Gravity.BOTTOM:
                vertical = true;
                toStart = false;
                break;
            case Gravity.START:
                vertical = false;
                toStart = true;
                break;
            case Gravity.END:
                vertical = false;
                toStart = false;
                break;
            default:
                throw new IllegalArgumentException("gravity must be TOP, BOTTOM, START or END: " + gravity);
        }
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!canScroll(layoutManager)) {
            return null;
        }
        OrientationHelper helper = helper(layoutManager);
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(distanceToEdge(helper, child));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (canScroll(layoutManager)) {
            out[vertical ? 1 : 0] = distanceToEdge(helper(layoutManager), targetView);
        }
        return out;
    }

    private boolean canScroll(RecyclerView.LayoutManager layoutManager) {
        return vertical ? layoutManager.canScrollVertically() : layoutManager.canScrollHorizontally();
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        return vertical
                ? OrientationHelper.createVerticalHelper(layoutManager)
                : OrientationHelper.createHorizontalHelper(layoutManager);
    }

    /**
     * How far the child must scroll to lie on the edge; negative scrolls back.
     */
    private int distanceToEdge(OrientationHelper helper, View child) {
        if (toStart) {
            return helper.getDecoratedStart(child) - helper.getStartAfterPadding();
        }
        return helper.getDecoratedEnd(child) - helper.getEndAfterPadding();
    }
}
