package com.sdsmdg.harjot.materialshadows.utilities;

import java.util.Comparator;

/**
 * A point of the plane, ordered by y and then by x, as GrahamScan takes its lowest point first.
 */
public final class Point2D implements Comparable<Point2D> {

    private final double x;
    private final double y;

    /**
     * Orders points by the angle they make around this point; GrahamScan uses it from its lowest
     * point, so all the points lie in the upper half-plane.
     */
    public final Comparator<Point2D> polarOrder = (p, q) -> -ccw(this, p, q);

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * 1 when a, b, c turn counterclockwise, -1 when they turn clockwise, 0 when they are collinear.
     */
    public static int ccw(Point2D a, Point2D b, Point2D c) {
        double area2 = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
        return (int) Math.signum(area2);
    }

    @Override
    public int compareTo(Point2D that) {
        int byY = Double.compare(y, that.y);
        return byY != 0 ? byY : Double.compare(x, that.x);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Point2D && ((Point2D) other).x == x && ((Point2D) other).y == y;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }
}
