package com.sdsmdg.harjot.materialshadows.utilities;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.Stack;

/**
 * Builds a convex hull with a Graham scan; the resulting hull is read through getHull.
 */
public class GrahamScan {

    /**
     * The points of the hull, last one on top.
     */
    private Deque<Point2D> points;

    public GrahamScan(Point2D[] points) {
        Comparator comparator;

        this.points = new ArrayDeque<>();

        int pointCount = points.length;

        // Sort a copy of the points, then sort all but the first with the first point's comparator
        Point2D[] _points = new Point2D[pointCount];
        System.arraycopy(points, 0, _points, 0, pointCount);
        Arrays.sort(_points);

        // The polar order around the lowest-sorted point is used as the comparator for the remaining points.
        comparator = _points[0].polarOrder;
        Arrays.sort(_points, 1, pointCount , comparator);

        // Push the first point.
        this.points.push(_points[0]);

        // Skip points equal to the first point.
        int i = 1;
        // Empty input fails one step earlier, because _points[0] is read before this loop.
        while (i < pointCount && _points[0].equals(_points[i])) {
            ++i;
        }
        if (i == pointCount) {
            // All the points are equal to the first point.
            return;
        }

        // Ignore points with the same angle.
        int j = i + 1;
        // Of the points collinear with the first two, only the last in sorted order is kept as the
        // second hull point.
        while (j < pointCount && Point2D.ccw(_points[0], _points[i], _points[j]) == 0) {
            ++j;
        }
        this.points.push(_points[j - 1]);

        // Process remaining points.
        for (int k = j; k < pointCount; ++k) {
            // Keep removing top while the angle formed by points next-to-top, top, and points[k]
            // makes a non-left turn
            Point2D top = this.points.pop();
            // Pops while next-to-top, top and the new point make a non-left turn, so collinear
            // points are dropped from the hull.
            while (Point2D.ccw(this.points.peek(), top, _points[k]) <= 0) {
                top = this.points.pop();
            }
            this.points.push(top);
            this.points.push(_points[k]);
        }
    }

    /**
     * Copies the deque into a Stack; iteration yields the points in the deque's iteration order.
     */
    public Iterable<Point2D> getHull() {
        Stack<Point2D> s = new Stack<>();
        for (Point2D p: this.points) {
            s.push(p);
        }

        return s;
    }
}
