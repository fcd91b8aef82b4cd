/*
 * Stand-in for the GravitySnapHelper library (only its androidx builds are served): a
 * LinearSnapHelper that snaps the child nearest the top of a vertical RecyclerView to that edge
 * instead of the centre. Gravity.TOP is the only gravity the app passes.
 */
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {

    public GravitySnapHelper(int gravity) {
        if (gravity != Gravity.TOP) {
            throw new IllegalArgumentException("gravity must be TOP: " + gravity);
        }
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!layoutManager.canScrollVertically()) {
            return null;
        }
        OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(distanceToTop(helper, child));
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
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToTop(OrientationHelper.createVerticalHelper(layoutManager), targetView);
        }
        return out;
    }

    /**
     * How far the child must scroll to lie on the top edge; negative scrolls back.
     */
    private int distanceToTop(OrientationHelper helper, View child) {
        return helper.getDecoratedStart(child) - helper.getStartAfterPadding();
    }
}
